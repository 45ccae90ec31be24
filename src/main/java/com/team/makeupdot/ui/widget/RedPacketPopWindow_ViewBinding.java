/*
 * Assigns RedPacketPopWindow's six view fields from the given source view and gives the open,
 * details and close views debounced click listeners that forward to onViewClicked. open and
 * details are both fields and click targets, so each is looked up once, cast for its field and
 * then given a listener; close only receives a listener. unbind clears the fields and listeners
 * and can run only once per binding.
 */
package com.team.makeupdot.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class RedPacketPopWindow_ViewBinding implements Unbinder {
    private RedPacketPopWindow target;

    private View view2131231503;
    private View view2131231008;
    private View view2131230957;

    /**
     * Every id here must exist in source or the required lookup throws; RedPacketPopWindow passes
     * its inflated content view.
     */
    public RedPacketPopWindow_ViewBinding(final RedPacketPopWindow target, View source) {
        this.target = target;

        View view;
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        // One lookup serves both roles: castView checks the type for the field, and the same view
        // then gets the click listener.
        view = Utils.findRequiredView(source, R.id.open, "field 'open' and method 'onViewClicked'");
        target.open = Utils.castView(view, R.id.open, "field 'open'", ImageView.class);
        view2131231503 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", ImageView.class);
        // Same pattern as open: a single lookup feeds both the details field and its click
        // listener.
        view = Utils.findRequiredView(source, R.id.details, "field 'details' and method 'onViewClicked'");
        target.details = Utils.castView(view, R.id.details, "field 'details'", TextView.class);
        view2131231008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // close is bound only for clicks, so the popup has no field for it.
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        view2131230957 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RedPacketPopWindow target = this.target;
        // A second unbind throws; RedPacketPopWindow.dismiss clears its unbinder after the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means any later call fails the check above instead of touching
        // released views.
        this.target = null;

        target.header = null;
        target.nickname = null;
        target.content = null;
        target.open = null;
        target.bottom = null;
        target.details = null;

        // Removing the listeners drops the anonymous listeners' hold on target along with the
        // stored views.
        view2131231503.setOnClickListener(null);
        view2131231503 = null;
        view2131231008.setOnClickListener(null);
        view2131231008 = null;
        view2131230957.setOnClickListener(null);
        view2131230957 = null;
    }
}
