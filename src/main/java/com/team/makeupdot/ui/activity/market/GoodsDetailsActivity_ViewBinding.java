/*
 * Connects GoodsDetailsActivity's fields and click handler to its layout with ButterKnife. The
 * constructor looks up each view by id, throwing if a required view is missing or has the wrong
 * type, and stores it on the activity. For clickable views it also keeps the view and attaches a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this exactly once,
 * clearing fields and listeners, and a second call throws.
 */
package com.team.makeupdot.ui.activity.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.widget.EnhanceWebView;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private GoodsDetailsActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners; buy, edit, manager and again
   * have no field on the activity, so these are the only references to them.
   */
  private View collectionClickView;

  private View backClickView;

  private View shareClickView;

  private View oneKeyClickView;

  private View chatClickView;

  private View buyClickView;

  private View editClickView;

  private View managerClickView;

  private View againClickView;

  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    // Binds against the window's decor view, so ids are found anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description naming both the field and
    // the method goes into that error.
    view = Utils.findRequiredView(source, R.id.collection, "field 'collection' and method 'onViewClicked'");
    target.collection = Utils.castView(view, R.id.collection, "field 'collection'", TextView.class);
    collectionClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread resets it, so two
    // quick taps call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", EnhanceWebView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layTitle = Utils.findRequiredViewAsType(source, R.id.lay_title, "field 'layTitle'", RelativeLayout.class);
    target.layMyself = Utils.findRequiredViewAsType(source, R.id.lay_myself, "field 'layMyself'", LinearLayout.class);
    target.layBuy = Utils.findRequiredViewAsType(source, R.id.lay_buy, "field 'layBuy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.one_key, "field 'oneKey' and method 'onViewClicked'");
    target.oneKey = Utils.castView(view, R.id.one_key, "field 'oneKey'", TextView.class);
    oneKeyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat, "field 'chat' and method 'onViewClicked'");
    target.chat = Utils.castView(view, R.id.chat, "field 'chat'", TextView.class);
    chatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.layEmpty = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'layEmpty'", LinearLayout.class);
    // buy, edit and manager are click sources only and go through the same onViewClicked(View)
    // switch as the other buttons.
    view = Utils.findRequiredView(source, R.id.buy, "method 'onViewClicked'");
    buyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "method 'onViewClicked'");
    editClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager, "method 'onViewClicked'");
    managerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.again, "method 'onViewClicked'");
    againClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // again calls the overload with no arguments, which reloads the page instead of going
        // through the switch.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collection = null;
    target.webView = null;
    target.back = null;
    target.title = null;
    target.share = null;
    target.layTitle = null;
    target.layMyself = null;
    target.layBuy = null;
    target.oneKey = null;
    target.chat = null;
    target.img = null;
    target.tip = null;
    target.layEmpty = null;

    // Listeners are removed so the views no longer hold the activity through their click handlers.
    collectionClickView.setOnClickListener(null);
    collectionClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    oneKeyClickView.setOnClickListener(null);
    oneKeyClickView = null;
    chatClickView.setOnClickListener(null);
    chatClickView = null;
    buyClickView.setOnClickListener(null);
    buyClickView = null;
    editClickView.setOnClickListener(null);
    editClickView = null;
    managerClickView.setOnClickListener(null);
    managerClickView = null;
    againClickView.setOnClickListener(null);
    againClickView = null;
  }
}
