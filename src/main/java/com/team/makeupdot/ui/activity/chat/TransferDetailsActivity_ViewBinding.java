/*
 * Connects TransferDetailsActivity's annotated fields to views in its content view and routes
 * clicks on sure, look_money and bt_return to its onViewClicked. The constructor looks up each id
 * once and fails immediately if a required view is absent or of the wrong type. It keeps the three
 * clickable views so unbind can detach their listeners. unbind must run at most once; it clears
 * every field so views are not reached through the activity after teardown.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.widget.StateButton;

public class TransferDetailsActivity_ViewBinding implements Unbinder {
  private TransferDetailsActivity target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the two fields below.
   */
  private View viewSure;

  private View viewLookMoney;

  private View viewBtReturn;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this binding is created.
   */
  public TransferDetailsActivity_ViewBinding(TransferDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferDetailsActivity_ViewBinding(final TransferDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // findRequiredView followed by castView keeps the plain View for the listener while storing
    // the typed StateButton in the activity.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", StateButton.class);
    viewSure = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession before passing one
    // on to onViewClicked; the other two clickable views are wired the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.look_money, "field 'lookMoney' and method 'onViewClicked'");
    target.lookMoney = Utils.castView(view, R.id.look_money, "field 'lookMoney'", TextView.class);
    viewLookMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layReturn = Utils.findRequiredViewAsType(source, R.id.lay_return, "field 'layReturn'", LinearLayout.class);
    target.layReturnTip = Utils.findRequiredViewAsType(source, R.id.lay_return_tip, "field 'layReturnTip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'onViewClicked'");
    target.btReturn = Utils.castView(view, R.id.bt_return, "field 'btReturn'", TextView.class);
    viewBtReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.transferTime = Utils.findRequiredViewAsType(source, R.id.transfer_time, "field 'transferTime'", TextView.class);
    target.returnTime = Utils.findRequiredViewAsType(source, R.id.return_time, "field 'returnTime'", TextView.class);
    target.collectionTime = Utils.findRequiredViewAsType(source, R.id.collection_time, "field 'collectionTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TransferDetailsActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStatus = null;
    target.tvStatus = null;
    target.amount = null;
    target.tip = null;
    target.sure = null;
    target.tvReturn = null;
    target.lookMoney = null;
    target.layReturn = null;
    target.layReturnTip = null;
    target.btReturn = null;
    target.transferTime = null;
    target.returnTime = null;
    target.collectionTime = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners stop
    // being reachable from views that outlive the binding.
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewLookMoney.setOnClickListener(null);
    viewLookMoney = null;
    viewBtReturn.setOnClickListener(null);
    viewBtReturn = null;
  }
}
