/*
 * Looks up each required view of the red-packet screen by id, casts it and stores it on the target
 * activity. The five clickable views are also kept here, each with a debouncing listener that
 * forwards to the same onViewClicked. unbind clears every target field and listener and can run
 * only once.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

/**
 * Binds the red-packet form: the three type tabs with their dividers and panels, the amount,
 * count, greeting and tip views of each panel, and the total. Clicks on the tabs, the exclusive
 * receiver row and the send button go to onViewClicked(View).
 */
public class SendRedPacketActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SendRedPacketActivity target;

    /**
     * The click targets are kept so unbind can remove their listeners.
     */
    private View viewZhuanshuPersionLayout;
    private View viewLayOrdinary;
    private View viewSend;
    private View viewLayRandom;
    private View viewLayZhuanshu;

    public SendRedPacketActivity_ViewBinding(SendRedPacketActivity target) {
        // Views are searched under the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SendRedPacketActivity_ViewBinding(final SendRedPacketActivity target, View source) {
        this.target = target;

        // Reused for each click target, and each one is also stored in its own field for unbind.
        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing from the layout or the view has another type.
        target.randomNum = Utils.findRequiredViewAsType(source, R.id.random_num, "field 'randomNum'", EditText.class);
        target.randomGroupUser = Utils.findRequiredViewAsType(source, R.id.random_group_user, "field 'randomGroupUser'", TextView.class);
        target.ordinaryGroupUser = Utils.findRequiredViewAsType(source, R.id.ordinary_group_user, "field 'ordinaryGroupUser'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.ordinaryNum = Utils.findRequiredViewAsType(source, R.id.ordinary_num, "field 'ordinaryNum'", EditText.class);
        // A single lookup serves both the field and the click listener.
        view = Utils.findRequiredView(source, R.id.zhuanshu_persion_layout, "field 'zhuanshuPersionLayout' and method 'onViewClicked'");
        target.zhuanshuPersionLayout = Utils.castView(view, R.id.zhuanshu_persion_layout, "field 'zhuanshuPersionLayout'", LinearLayout.class);
        viewZhuanshuPersionLayout = view;
        // ButterKnife's debouncing listener ignores clicks from any debouncing listener until the
        // main thread has posted a re-enable, so a double tap reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five targets go to this one method, so it must tell them apart by the
                // clicked view's id.
                target.onViewClicked(p0);
            }
        });
        target.persionTxt = Utils.findRequiredViewAsType(source, R.id.persion_txt, "field 'persionTxt'", TextView.class);
        target.zhuanshuAmount = Utils.findRequiredViewAsType(source, R.id.zhuanshu_amount, "field 'zhuanshuAmount'", EditText.class);
        target.layRandomContent = Utils.findRequiredViewAsType(source, R.id.lay_random_content, "field 'layRandomContent'", LinearLayout.class);
        target.randomAmount = Utils.findRequiredViewAsType(source, R.id.random_amount, "field 'randomAmount'", EditText.class);
        target.randomAmountTip = Utils.findRequiredViewAsType(source, R.id.random_amount_tip, "field 'randomAmountTip'", TextView.class);
        target.dividerRandom = Utils.findRequiredViewAsType(source, R.id.divider_random, "field 'dividerRandom'", View.class);
        target.randomNumTip = Utils.findRequiredViewAsType(source, R.id.random_num_tip, "field 'randomNumTip'", TextView.class);
        target.layOrdinaryContent = Utils.findRequiredViewAsType(source, R.id.lay_ordinary_content, "field 'layOrdinaryContent'", LinearLayout.class);
        target.ordinaryAmount = Utils.findRequiredViewAsType(source, R.id.ordinary_amount, "field 'ordinaryAmount'", EditText.class);
        target.ordinaryAmountTip = Utils.findRequiredViewAsType(source, R.id.ordinary_amount_tip, "field 'ordinaryAmountTip'", TextView.class);
        target.ordinaryNumTip = Utils.findRequiredViewAsType(source, R.id.ordinary_num_tip, "field 'ordinaryNumTip'", TextView.class);
        target.dividerOrdinary = Utils.findRequiredViewAsType(source, R.id.divider_ordinary, "field 'dividerOrdinary'", View.class);
        target.ordinaryAmountLeft = Utils.findRequiredViewAsType(source, R.id.ordinary_amount_left, "field 'ordinaryAmountLeft'", TextView.class);
        target.zhuanshuAmountTip = Utils.findRequiredViewAsType(source, R.id.zhuanshu_amount_tip, "field 'zhuanshuAmountTip'", TextView.class);
        target.layZhuangshuContent = Utils.findRequiredViewAsType(source, R.id.lay_zhuangshu_content, "field 'layZhuangshuContent'", LinearLayout.class);
        target.zhuanshunum = Utils.findRequiredViewAsType(source, R.id.zhuanshunum, "field 'zhuanshunum'", TextView.class);
        target.dividerZhuanshu = Utils.findRequiredViewAsType(source, R.id.divider_zhuanshu, "field 'dividerZhuanshu'", View.class);
        target.ordinaryContent = Utils.findRequiredViewAsType(source, R.id.ordinary_content, "field 'ordinaryContent'", EditText.class);
        target.randomContent = Utils.findRequiredViewAsType(source, R.id.random_content, "field 'randomContent'", EditText.class);
        // The three tabs and the send button are bound for clicks only; the activity has no field
        // for them.
        view = Utils.findRequiredView(source, R.id.lay_ordinary, "method 'onViewClicked'");
        viewLayOrdinary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.send, "method 'onViewClicked'");
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_random, "method 'onViewClicked'");
        viewLayRandom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_zhuanshu, "method 'onViewClicked'");
        viewLayZhuanshu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SendRedPacketActivity target = this.target;
        // A second call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind takes the throwing branch above.
        this.target = null;

        target.randomNum = null;
        target.randomGroupUser = null;
        target.ordinaryGroupUser = null;
        target.amount = null;
        target.ordinaryNum = null;
        target.zhuanshuPersionLayout = null;
        target.persionTxt = null;
        target.zhuanshuAmount = null;
        target.layRandomContent = null;
        target.randomAmount = null;
        target.randomAmountTip = null;
        target.dividerRandom = null;
        target.randomNumTip = null;
        target.layOrdinaryContent = null;
        target.ordinaryAmount = null;
        target.ordinaryAmountTip = null;
        target.ordinaryNumTip = null;
        target.dividerOrdinary = null;
        target.ordinaryAmountLeft = null;
        target.zhuanshuAmountTip = null;
        target.layZhuangshuContent = null;
        target.zhuanshunum = null;
        target.dividerZhuanshu = null;
        target.ordinaryContent = null;
        target.randomContent = null;

        // Listeners are removed so these views no longer hold a reference back to the activity.
        viewZhuanshuPersionLayout.setOnClickListener(null);
        viewZhuanshuPersionLayout = null;
        viewLayOrdinary.setOnClickListener(null);
        viewLayOrdinary = null;
        viewSend.setOnClickListener(null);
        viewSend = null;
        viewLayRandom.setOnClickListener(null);
        viewLayRandom = null;
        viewLayZhuanshu.setOnClickListener(null);
        viewLayZhuanshu = null;
    }
}
