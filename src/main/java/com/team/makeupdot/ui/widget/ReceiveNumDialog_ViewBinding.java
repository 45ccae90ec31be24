/*
 * Connects ReceiveNumDialog to its layout. It assigns the two wheel views to the dialog's fields
 * and gives the cancel, sure and quxiao_receive_num_btn views debounced click listeners, all
 * forwarding to onViewClicked. The button views are kept in fields so unbind can detach their
 * listeners and drop every reference.
 */
package com.team.makeupdot.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.team.makeupdot.R;

public class ReceiveNumDialog_ViewBinding implements Unbinder {
    private ReceiveNumDialog target;

    private View view2131230907;
    private View view2131231757;
    private View view2131231591;

    /**
     * Uses the dialog window's decor view as the lookup root, so it needs the content view already
     * set; a required view that is absent makes the lookup throw.
     */
    public ReceiveNumDialog_ViewBinding(ReceiveNumDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReceiveNumDialog_ViewBinding(final ReceiveNumDialog target, View source) {
        this.target = target;

        View view;
        target.timeTheeview = Utils.findRequiredViewAsType(source, R.id.time_theeview, "field 'timeTheeview'", WheelView.class);
        target.numTheeview = Utils.findRequiredViewAsType(source, R.id.num_theeview, "field 'numTheeview'", WheelView.class);
        // The local view is reused for each button; its value is stored in a field before the next
        // lookup replaces it.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        view2131230907 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
        view2131231757 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.quxiao_receive_num_btn, "method 'onViewClicked'");
        view2131231591 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ReceiveNumDialog target = this.target;
        // Clearing target on the first call makes any second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeTheeview = null;
        target.numTheeview = null;

        view2131230907.setOnClickListener(null);
        view2131230907 = null;
        view2131231757.setOnClickListener(null);
        view2131231757 = null;
        view2131231591.setOnClickListener(null);
        view2131231591 = null;
    }
}
