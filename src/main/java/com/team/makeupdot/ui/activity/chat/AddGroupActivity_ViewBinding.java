/*
 * Connects AddGroupActivity's header image, name and member count labels and its join button to
 * views under a root, and clears them again in unbind. The join button is both a bound field and
 * the click source. A tap on it calls onViewClicked without passing the view. The clickable view
 * is kept in a field so unbind can detach its listener.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.widget.StateButton;

public class AddGroupActivity_ViewBinding implements Unbinder {
    private AddGroupActivity target;

    private View view2131231215;

    public AddGroupActivity_ViewBinding(AddGroupActivity target) {
        // With no root given, the activity's decor view is used as the root, so all four ids must
        // be in that window.
        this(target, target.getWindow().getDecorView());
    }

    public AddGroupActivity_ViewBinding(final AddGroupActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException if the id is missing or the view has
        // the wrong type.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        // join is looked up once and used twice: cast to StateButton for the field, and kept as a
        // plain View for the listener.
        view = Utils.findRequiredView(source, R.id.join, "field 'join' and method 'onViewClicked'");
        target.join = Utils.castView(view, R.id.join, "field 'join'", StateButton.class);
        view2131231215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The target method takes no arguments, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AddGroupActivity target = this.target;
        // A second unbind throws here, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.name = null;
        target.num = null;
        target.join = null;

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // activity through its listener.
        view2131231215.setOnClickListener(null);
        view2131231215 = null;
    }
}
