/*
 * Connects a GoodsReleaseActivity to the views of its layout. The constructor looks up each
 * required view by id, stores it in the activity's fields, and wires seven clickable views to the
 * activity's single onViewClicked handler through debouncing listeners. The views that carry
 * listeners are also kept in this object's own fields so that unbind can detach those listeners
 * later. Construction must come before any use of the bound fields, and unbind may run only once;
 * it nulls the activity fields and the listeners so the activity no longer holds views after
 * teardown.
 */
package com.team.makeupdot.ui.activity.market;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.widget.ScrollEditText;

public class GoodsReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private GoodsReleaseActivity target;

  /**
   * Views that carry click listeners, held here only so unbind can remove those listeners;
   * lay_address, lay_price, lay_classify, lay_price_content and lay_add_search have no field on
   * the activity, so these are the only references this binding keeps to them.
   */
  private View releaseView;
  private View layPriceSelectView;
  private View layAddressView;
  private View layPriceView;
  private View layClassifyView;
  private View layPriceContentView;
  private View layAddSearchView;

  /**
   * Binds against the window's decor view, so every id is looked up across the whole activity
   * window.
   */
  public GoodsReleaseActivity_ViewBinding(GoodsReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call throws if the id is missing or the view
   * has the wrong type, and uses the quoted description in the message, so a layout change that
   * drops any of these ids fails here at bind time rather than later as a null field.
   */
  public GoodsReleaseActivity_ViewBinding(final GoodsReleaseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.release, "field 'release' and method 'onViewClicked'");
    target.release = Utils.castView(view, R.id.release, "field 'release'", Button.class);
    releaseView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on release
    // reaches onViewClicked once; every clickable view below uses the same listener type and the
    // same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", EditText.class);
    target.goodsDes = Utils.findRequiredViewAsType(source, R.id.goods_des, "field 'goodsDes'", ScrollEditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.chosePrice = Utils.findRequiredViewAsType(source, R.id.chose_price, "field 'chosePrice'", TextView.class);
    target.stock = Utils.findRequiredViewAsType(source, R.id.stock, "field 'stock'", EditText.class);
    target.classify = Utils.findRequiredViewAsType(source, R.id.classify, "field 'classify'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", EditText.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'cost'", EditText.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.freeShipping = Utils.findRequiredViewAsType(source, R.id.free_shipping, "field 'freeShipping'", RadioButton.class);
    target.selfMention = Utils.findRequiredViewAsType(source, R.id.self_mention, "field 'selfMention'", RadioButton.class);
    // lay_price_select is both stored on the activity and clickable, so it is fetched untyped
    // first to register the listener and then cast for the field.
    view = Utils.findRequiredView(source, R.id.lay_price_select, "field 'layPriceSelect' and method 'onViewClicked'");
    target.layPriceSelect = Utils.castView(view, R.id.lay_price_select, "field 'layPriceSelect'", LinearLayout.class);
    layPriceSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", CheckBox.class);
    target.isNew = Utils.findRequiredViewAsType(source, R.id.isNew, "field 'isNew'", Switch.class);
    target.addSearch = Utils.findRequiredViewAsType(source, R.id.add_search, "field 'addSearch'", Switch.class);
    // Views bound for clicks only; they are held in this binding's fields and never set on the
    // activity.
    view = Utils.findRequiredView(source, R.id.lay_address, "method 'onViewClicked'");
    layAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_price, "method 'onViewClicked'");
    layPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_classify, "method 'onViewClicked'");
    layClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_price_content, "method 'onViewClicked'");
    layPriceContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_add_search, "method 'onViewClicked'");
    layAddSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target and clears the field before anything else, so a repeat call hits the
    // IllegalStateException instead of nulling the fields twice.
    GoodsReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so the view hierarchy can
    // be collected even while the activity object lives on.
    target.release = null;
    target.imageList = null;
    target.goodsName = null;
    target.goodsDes = null;
    target.num = null;
    target.address = null;
    target.chosePrice = null;
    target.stock = null;
    target.classify = null;
    target.price = null;
    target.cost = null;
    target.freight = null;
    target.radioGroup = null;
    target.freeShipping = null;
    target.selfMention = null;
    target.layPriceSelect = null;
    target.agreement = null;
    target.isNew = null;
    target.addSearch = null;

    // Listeners are removed because each anonymous listener holds the activity as target; leaving
    // them attached would keep the activity reachable from the views.
    releaseView.setOnClickListener(null);
    releaseView = null;
    layPriceSelectView.setOnClickListener(null);
    layPriceSelectView = null;
    layAddressView.setOnClickListener(null);
    layAddressView = null;
    layPriceView.setOnClickListener(null);
    layPriceView = null;
    layClassifyView.setOnClickListener(null);
    layClassifyView = null;
    layPriceContentView.setOnClickListener(null);
    layPriceContentView = null;
    layAddSearchView.setOnClickListener(null);
    layAddSearchView = null;
  }
}
