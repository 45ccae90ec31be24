/*
 * Connects TransferActivity's header, nickname, amount and amount_tip views to its fields, and
 * forwards clicks on the transfer view to onViewClicked through a debouncing listener. unbind
 * clears all of these and may run only once.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class TransferActivity_ViewBinding implements Unbinder {
    private TransferActivity target;

    private View view2131231813;

    public TransferActivity_ViewBinding(TransferActivity target) {
        // The one-argument form binds against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public TransferActivity_ViewBinding(final TransferActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the layout lacks the id, so all four views must exist in the
        // layout.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EditText.class);
        target.amountTip = Utils.findRequiredViewAsType(source, R.id.amount_tip, "field 'amountTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.transfer, "method 'onViewClicked'");
        view2131231813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on because onViewClicked takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TransferActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.nickname = null;
        target.amount = null;
        target.amountTip = null;

        view2131231813.setOnClickListener(null);
        view2131231813 = null;
    }
}
