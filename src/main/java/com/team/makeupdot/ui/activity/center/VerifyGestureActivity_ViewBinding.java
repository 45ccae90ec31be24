/*
 * Binds VerifyGestureActivity's text, lock and indicator views and its back arrow, and routes
 * clicks on the back arrow and the trade-password option to onViewClicked. Views are found by id
 * in the source view and written straight into the activity's fields. unbind nulls those fields,
 * detaches both listeners, and throws if called a second time.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.team.makeupdot.R;

public class VerifyGestureActivity_ViewBinding implements Unbinder {
    private VerifyGestureActivity target;

    private View view7f080099;
    private View view7f08032d;

    public VerifyGestureActivity_ViewBinding(VerifyGestureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VerifyGestureActivity_ViewBinding(final VerifyGestureActivity target, View source) {
        this.target = target;

        View view;
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        target.lockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'lockView'", PatternLockerView.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", PatternIndicatorView.class);
        // The back view is both a field and a click source, so it is found once as a plain View
        // and then cast to ImageView.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view7f080099 = view;
        // Both debounced listeners forward to the same onViewClicked, which tells them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // pay_pwd has no field, only a click handler. The view is kept in this binder so unbind
        // can detach its listener.
        view = Utils.findRequiredView(source, R.id.pay_pwd, "method 'onViewClicked'");
        view7f08032d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VerifyGestureActivity target = this.target;
        // A cleared target marks the binding as already released, so a second unbind fails here
        // instead of touching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tip = null;
        target.lockView = null;
        target.indicatorView = null;
        target.back = null;

        view7f080099.setOnClickListener(null);
        view7f080099 = null;
        view7f08032d.setOnClickListener(null);
        view7f08032d = null;
    }
}
