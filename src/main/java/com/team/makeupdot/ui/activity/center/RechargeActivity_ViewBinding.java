/*
 * Binds RechargeActivity's views and clicks through ButterKnife. The constructor looks up each
 * required view in the source hierarchy, stores the bound ones in the activity's fields, and
 * routes six clickable views to the activity's single onViewClicked handler, which must tell them
 * apart by view id. The click views are also kept in this object's own fields so unbind can remove
 * the listeners later. unbind may run only once per instance, and after it the activity's view
 * fields are null.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.widget.StateButton;

public class RechargeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    private RechargeActivity target;

    /**
     * Kept only so unbind can detach the listener from it; the same holds for the five fields
     * below.
     */
    private View viewPay;
    private View viewLayAdd;
    private View viewSdSyInstall;
    private View viewLayAliPay;
    private View viewKuaijieAliPay;
    private View viewSdSy;

    /**
     * Uses the window's decor view as the root, so the activity's layout must already be set,
     * otherwise the lookups below find nothing and throw.
     */
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
        // id is absent or the view has another type, so a layout change fails at bind time rather
        // than as a later null.
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EditText.class);
        target.amountList = Utils.findRequiredViewAsType(source, R.id.amount_list, "field 'amountList'", RecyclerView.class);
        // pay is both a field and a click target, so it is looked up once as a plain View and cast
        // to StateButton for the field, while the uncast View gets the listener.
        View viewPay = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
        target.pay = Utils.castView(viewPay, R.id.pay, "field 'pay'", StateButton.class);
        this.viewPay = viewPay;
        // The debouncing listener drops a repeat click that arrives before the previous click has
        // been released, and passes the clicked view on so onViewClicked can switch on its id.
        viewPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        target.bankList = Utils.findRequiredViewAsType(source, R.id.bank_list, "field 'bankList'", RecyclerView.class);
        // Click-only views with no activity field are looked up and wired the same way as pay.
        View viewLayAdd = Utils.findRequiredView(source, R.id.lay_add, "method 'onViewClicked'");
        this.viewLayAdd = viewLayAdd;
        viewLayAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View viewSdSyInstall = Utils.findRequiredView(source, R.id.sd_sy_install, "method 'onViewClicked'");
        this.viewSdSyInstall = viewSdSyInstall;
        viewSdSyInstall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View viewLayAliPay = Utils.findRequiredView(source, R.id.lay_aliPay, "method 'onViewClicked'");
        this.viewLayAliPay = viewLayAliPay;
        viewLayAliPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View viewKuaijieAliPay = Utils.findRequiredView(source, R.id.kuaijie_aliPay, "method 'onViewClicked'");
        this.viewKuaijieAliPay = viewKuaijieAliPay;
        viewKuaijieAliPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View viewSdSy = Utils.findRequiredView(source, R.id.sd_sy, "method 'onViewClicked'");
        this.viewSdSy = viewSdSy;
        viewSdSy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // A second unbind fails this check because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's fields so its views cannot be reached through them after unbinding.
        target.amount = null;
        target.amountList = null;
        target.pay = null;
        target.tip = null;
        target.bankList = null;

        // Each listener is removed before the view reference is dropped, since the listeners
        // capture the activity.
        this.viewPay.setOnClickListener(null);
        this.viewPay = null;
        this.viewLayAdd.setOnClickListener(null);
        this.viewLayAdd = null;
        this.viewSdSyInstall.setOnClickListener(null);
        this.viewSdSyInstall = null;
        this.viewLayAliPay.setOnClickListener(null);
        this.viewLayAliPay = null;
        this.viewKuaijieAliPay.setOnClickListener(null);
        this.viewKuaijieAliPay = null;
        this.viewSdSy.setOnClickListener(null);
        this.viewSdSy = null;
    }
}
