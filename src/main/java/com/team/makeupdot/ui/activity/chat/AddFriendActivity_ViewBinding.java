/*
 * Connects AddFriendActivity's search field and its two click targets to views found under a root
 * view, and undoes that in unbind. Both lay_sweep and lay_wechat call the same onViewClicked,
 * which tells them apart by view id. Clicks go through debouncing listeners. Each clickable view
 * is kept in a field so that unbind can remove its listener later.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
    private AddFriendActivity target;

    private View view2131231377;
    private View view2131231401;

    /**
     * With no root given, the activity's decor view is used, so the ids must be inside the
     * activity's own window.
     */
    public AddFriendActivity_ViewBinding(AddFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is
        // not an EditText, so a layout change surfaces here at bind time.
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        // Each view is stored right after lookup so unbind can clear its listener without
        // searching again.
        view = Utils.findRequiredView(source, R.id.lay_sweep, "method 'onViewClicked'");
        view2131231377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_wechat, "method 'onViewClicked'");
        view2131231401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddFriendActivity target = this.target;
        // Unbinding works only once. target is nulled first, so a second call hits this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the field and listener references lets the activity and its views be garbage
        // collected after unbinding.
        target.search = null;

        view2131231377.setOnClickListener(null);
        view2131231377 = null;
        view2131231401.setOnClickListener(null);
        view2131231401 = null;
    }
}
