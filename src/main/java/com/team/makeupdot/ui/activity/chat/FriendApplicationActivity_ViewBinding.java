/*
 * Connects the activity's annotated fields to views found in a given root view, and sends clicks
 * on sure, blacklist and complaint to onViewClicked. Each lookup goes through ButterKnife's Utils,
 * which throws when a required view is missing or has the wrong type. The three View fields keep
 * the clicked views so that unbind can detach their listeners. unbind reverses everything and may
 * run only once.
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

public class FriendApplicationActivity_ViewBinding implements Unbinder {
    private FriendApplicationActivity target;

    /**
     * These three fields hold the sure, blacklist and complaint views, in that order.
     */
    private View view7f08040d;
    private View view7f0800a8;
    private View view7f0800fc;

    public FriendApplicationActivity_ViewBinding(FriendApplicationActivity target) {
        // Binds against the activity's decor view, so the content view must already be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public FriendApplicationActivity_ViewBinding(final FriendApplicationActivity target, View source) {
        this.target = target;

        View view;
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
        target.id = Utils.findRequiredViewAsType(source, R.id.id, "field 'id'", TextView.class);
        target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", TextView.class);
        target.res = Utils.findRequiredViewAsType(source, R.id.res, "field 'res'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
        target.sure = Utils.castView(view, R.id.sure, "field 'sure'", StateButton.class);
        view7f08040d = view;
        // ButterKnife's debouncing listener drops rapid repeated clicks, so one tap does not send
        // the presenter request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layBottom = Utils.findRequiredViewAsType(source, R.id.lay_bottom, "field 'layBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.blacklist, "field 'blacklist' and method 'onViewClicked'");
        target.blacklist = Utils.castView(view, R.id.blacklist, "field 'blacklist'", TextView.class);
        view7f0800a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // complaint has a click handler but no field, so only the listener is kept.
        view = Utils.findRequiredView(source, R.id.complaint, "method 'onViewClicked'");
        view7f0800fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FriendApplicationActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.name = null;
        target.sex = null;
        target.id = null;
        target.mark = null;
        target.res = null;
        target.sure = null;
        target.layBottom = null;
        target.blacklist = null;

        // Removing the listeners stops these views from keeping a reference to the activity after
        // unbinding.
        view7f08040d.setOnClickListener(null);
        view7f08040d = null;
        view7f0800a8.setOnClickListener(null);
        view7f0800a8 = null;
        view7f0800fc.setOnClickListener(null);
        view7f0800fc = null;
    }
}
