/*
 * Wires the "mine" fragment to its view: it stores the header, name, account, refresh layout,
 * title bar and VIP views in the fragment's fields, and gives nineteen views a debouncing click
 * listener that hands the tapped view to the fragment's single onViewClicked handler. Three of
 * those clickable views are also fragment fields; the other sixteen are referenced only by this
 * binding. unbind may run once, after which the fragment's fields are null and every listener is
 * removed.
 */
package com.team.makeupdot.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;

/**
 * Binds the "mine" tab's header, account and VIP views, and routes every entry of the page to
 * onViewClicked(View). The source is the fragment's inflated view.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as released.
     */
    private MineFragment target;

    /**
     * The click targets are kept so unbind can remove their listeners.
     */
    private View viewImgVip;
    private View viewImgVipNo;
    private View viewTvVipRenew;
    private View viewSetting;
    private View viewLayInfo;
    private View viewLayWallet;
    private View viewLayBuy;
    private View viewLayCollection;
    private View viewSecuritySetting;
    private View viewAuthentication;
    private View viewInvitation;
    private View viewFeedback;
    private View viewAbout;
    private View viewHelp;
    private View viewCustomer;
    private View viewMoreSetting;
    private View viewLayFabuShangpin;
    private View viewCode;
    private View viewLayRelease;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Reused for each clickable view in turn; each one is copied into its own view field
        // before the variable moves on.
        View view;
        // Each required lookup throws IllegalStateException naming the field when the id is absent
        // or the view has another type.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
        // The refresh layout and title bar are fields only, with no click handling.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.layTitle = Utils.findRequiredViewAsType(source, R.id.lay_title, "field 'layTitle'", RelativeLayout.class);
        // Looked up as a plain View first because the same view both fills a field and takes a
        // listener; castView then checks its type for the field.
        view = Utils.findRequiredView(source, R.id.img_vip, "field 'imgVip' and method 'onViewClicked'");
        target.imgVip = Utils.castView(view, R.id.img_vip, "field 'imgVip'", ImageView.class);
        viewImgVip = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread has
        // handled the first, so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on, so the one handler can tell the entries apart.
                target.onViewClicked(p0);
            }
        });
        // Bound like img_vip: fragment field, stored view and listener.
        view = Utils.findRequiredView(source, R.id.img_vip_no, "field 'imgVipNo' and method 'onViewClicked'");
        target.imgVipNo = Utils.castView(view, R.id.img_vip_no, "field 'imgVipNo'", ImageView.class);
        viewImgVipNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The renew text is both a fragment field and a click target.
        view = Utils.findRequiredView(source, R.id.tv_vip_renew, "field 'tvVipRenew' and method 'onViewClicked'");
        target.tvVipRenew = Utils.castView(view, R.id.tv_vip_renew, "field 'tvVipRenew'", TextView.class);
        viewTvVipRenew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Field only; this layout gets no listener here.
        target.layVipRenew = Utils.findRequiredViewAsType(source, R.id.lay_vip_renew, "field 'layVipRenew'", LinearLayout.class);
        // From here on the views are click targets only; the fragment has no field for them, so
        // the view field in this class is the only reference unbind can use to remove the
        // listener.
        view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_info, "method 'onViewClicked'");
        viewLayInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_wallet, "method 'onViewClicked'");
        viewLayWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_buy, "method 'onViewClicked'");
        viewLayBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_collection, "method 'onViewClicked'");
        viewLayCollection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.security_setting, "method 'onViewClicked'");
        viewSecuritySetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.authentication, "method 'onViewClicked'");
        viewAuthentication = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.invitation, "method 'onViewClicked'");
        viewInvitation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClicked'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about, "method 'onViewClicked'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.help, "method 'onViewClicked'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.customer, "method 'onViewClicked'");
        viewCustomer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_setting, "method 'onViewClicked'");
        viewMoreSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // lay_fabu_shangpin and lay_release are separate entries with their own listeners, both
        // ending in the same handler.
        view = Utils.findRequiredView(source, R.id.lay_fabu_shangpin, "method 'onViewClicked'");
        viewLayFabuShangpin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.code, "method 'onViewClicked'");
        viewCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_release, "method 'onViewClicked'");
        viewLayRelease = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // Each binding may be released once; the second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the fragment's view references lets the destroyed view hierarchy be collected
        // while the fragment object lives on.
        target.header = null;
        target.nickname = null;
        target.account = null;
        target.refresh = null;
        target.layTitle = null;
        target.imgVip = null;
        target.imgVipNo = null;
        target.tvVipRenew = null;
        target.layVipRenew = null;

        // Removing each listener breaks the path from the view back to the fragment through the
        // anonymous listener; the stored view is dropped after it.
        viewImgVip.setOnClickListener(null);
        viewImgVip = null;
        viewImgVipNo.setOnClickListener(null);
        viewImgVipNo = null;
        viewTvVipRenew.setOnClickListener(null);
        viewTvVipRenew = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewLayInfo.setOnClickListener(null);
        viewLayInfo = null;
        viewLayWallet.setOnClickListener(null);
        viewLayWallet = null;
        viewLayBuy.setOnClickListener(null);
        viewLayBuy = null;
        viewLayCollection.setOnClickListener(null);
        viewLayCollection = null;
        viewSecuritySetting.setOnClickListener(null);
        viewSecuritySetting = null;
        viewAuthentication.setOnClickListener(null);
        viewAuthentication = null;
        viewInvitation.setOnClickListener(null);
        viewInvitation = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;
        viewCustomer.setOnClickListener(null);
        viewCustomer = null;
        viewMoreSetting.setOnClickListener(null);
        viewMoreSetting = null;
        viewLayFabuShangpin.setOnClickListener(null);
        viewLayFabuShangpin = null;
        viewCode.setOnClickListener(null);
        viewCode = null;
        viewLayRelease.setOnClickListener(null);
        viewLayRelease = null;
    }
}
