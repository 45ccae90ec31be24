/*
 * ButterKnife binding for PayTypePopWindow. The constructor finds each required view in the
 * inflated popup layout and stores it in the target's field. For each clickable row it installs a
 * DebouncingOnClickListener that forwards to target.onViewClicked. unbind reverses both steps, and
 * PayTypePopWindow reaches it through its Unbinder field when dismissed.
 */
package com.team.makeupdot.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class PayTypePopWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private PayTypePopWindow target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners; close has no target
   * field but is stored the same way.
   */
  private View layBalanceView;

  private View layBankView;

  private View layAddView;

  private View layAliPayView;

  private View kuaijieAliPayView;

  private View sdSyView;

  private View sdSyInstallView;

  private View closeView;

  public PayTypePopWindow_ViewBinding(PayTypePopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has the wrong
    // type; the quoted description goes into that error message.
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.lay_balance, "field 'layBalance' and method 'onViewClicked'");
    target.layBalance = Utils.castView(view, R.id.lay_balance, "field 'layBalance'", RelativeLayout.class);
    layBalanceView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on a
    // later main-thread post, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_bank, "field 'layBank' and method 'onViewClicked'");
    target.layBank = Utils.castView(view, R.id.lay_bank, "field 'layBank'", RelativeLayout.class);
    layBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bankCheck, bankList, notBalance and layNotBalance get no listener, so tapping the
    // not-balance row does nothing here; card taps go through ChoseBankAdapter instead.
    target.bankCheck = Utils.findRequiredViewAsType(source, R.id.bank_check, "field 'bankCheck'", ImageView.class);
    target.bankList = Utils.findRequiredViewAsType(source, R.id.bank_list, "field 'bankList'", RecyclerView.class);
    target.notBalance = Utils.findRequiredViewAsType(source, R.id.not_balance, "field 'notBalance'", TextView.class);
    target.layNotBalance = Utils.findRequiredViewAsType(source, R.id.lay_not_balance, "field 'layNotBalance'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_add, "field 'layAdd' and method 'onViewClicked'");
    target.layAdd = Utils.castView(view, R.id.lay_add, "field 'layAdd'", RelativeLayout.class);
    layAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_aliPay, "field 'layAliPay' and method 'onViewClicked'");
    target.layAliPay = Utils.castView(view, R.id.lay_aliPay, "field 'layAliPay'", RelativeLayout.class);
    layAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kuaijie_aliPay, "field 'kuaijie_aliPay' and method 'onViewClicked'");
    target.kuaijie_aliPay = Utils.castView(view, R.id.kuaijie_aliPay, "field 'kuaijie_aliPay'", RelativeLayout.class);
    kuaijieAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sd_sy, "field 'sd_sy' and method 'onViewClicked'");
    target.sd_sy = Utils.castView(view, R.id.sd_sy, "field 'sd_sy'", RelativeLayout.class);
    sdSyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sd_sy_install, "field 'sd_sy_install' and method 'onViewClicked'");
    target.sd_sy_install = Utils.castView(view, R.id.sd_sy_install, "field 'sd_sy_install'", RelativeLayout.class);
    sdSyInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // close is looked up only for its click; the popup has no field for it.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayTypePopWindow target = this.target;
    // A second call throws, so the popup must not unbind twice; target is cleared before fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the popup, so any later use of these fields in PayTypePopWindow
    // sees null.
    target.tip = null;
    target.balance = null;
    target.check = null;
    target.layBalance = null;
    target.layBank = null;
    target.bankCheck = null;
    target.bankList = null;
    target.notBalance = null;
    target.layNotBalance = null;
    target.layAdd = null;
    target.layAliPay = null;
    target.kuaijie_aliPay = null;
    target.sd_sy = null;
    target.sd_sy_install = null;

    // Each listener captured the constructor's target, so removing the listeners stops the views
    // from keeping the popup reachable.
    layBalanceView.setOnClickListener(null);
    layBalanceView = null;
    layBankView.setOnClickListener(null);
    layBankView = null;
    layAddView.setOnClickListener(null);
    layAddView = null;
    layAliPayView.setOnClickListener(null);
    layAliPayView = null;
    kuaijieAliPayView.setOnClickListener(null);
    kuaijieAliPayView = null;
    sdSyView.setOnClickListener(null);
    sdSyView = null;
    sdSyInstallView.setOnClickListener(null);
    sdSyInstallView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
