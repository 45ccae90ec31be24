/*
 * Connects AddManagerActivity's confirm label, search box, member list and letter side bar to
 * views under a root, and clears them in unbind. The confirm label is both a bound field and the
 * click source. A tap on it calls onViewClicked with no arguments. The clickable view is kept in a
 * field so unbind can detach its listener before dropping the reference.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.team.makeupdot.R;

public class AddManagerActivity_ViewBinding implements Unbinder {
    private AddManagerActivity target;

    private View view2131231757;

    public AddManagerActivity_ViewBinding(AddManagerActivity target) {
        // With no root given, the activity's decor view is used, so every bound id must be in the
        // activity's own window.
        this(target, target.getWindow().getDecorView());
    }

    public AddManagerActivity_ViewBinding(final AddManagerActivity target, View source) {
        this.target = target;

        View view;
        // sure is looked up once and serves both as the TextView field and as the view that
        // receives the click listener.
        view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
        target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
        view2131231757 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The target method takes no view, so the confirm tap carries no information
                // beyond the call itself.
                target.onViewClicked();
            }
        });
        // Each of these lookups throws IllegalStateException if the layout lacks the id or holds a
        // view of another type.
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        target.groupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupList'", RecyclerView.class);
        target.wavesidebar = Utils.findRequiredViewAsType(source, R.id.wavesidebar, "field 'wavesidebar'", WaveSideBar.class);
    }

    @Override
    public void unbind() {
        AddManagerActivity target = this.target;
        // A second unbind throws here, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sure = null;
        target.search = null;
        target.groupList = null;
        target.wavesidebar = null;

        // The listener is removed first, so the view no longer refers back to the activity once
        // unbinding is done.
        view2131231757.setOnClickListener(null);
        view2131231757 = null;
    }
}
