/*
 * Connects SystemMessageActivity's views to it: the message list is assigned to its field, and the
 * chat, help, back and menu views get debouncing click listeners that all forward the clicked view
 * to onViewClicked. Each clicked view is kept in a field so unbind can detach its listener.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class SystemMessageActivity_ViewBinding implements Unbinder {
    private SystemMessageActivity target;

    private View view2131230873;
    private View view2131230940;
    private View view2131231137;
    private View view2131231450;

    public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
        // The one-argument form binds against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SystemMessageActivity_ViewBinding(final SystemMessageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw when the layout has no view with that
        // id, so every bound id must exist in the layout.
        target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.chat, "method 'onViewClicked'");
        view2131230940 = view;
        // The debouncing listener drops rapid repeat clicks before doClick passes the view on, so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.help, "method 'onViewClicked'");
        view2131231137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131230873 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu, "method 'onViewClicked'");
        view2131231450 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SystemMessageActivity target = this.target;
        // Unbinding may happen only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so this binding no longer holds the activity.
        this.target = null;

        target.messageList = null;

        // Listeners are removed so the views no longer call back into the released activity.
        view2131230940.setOnClickListener(null);
        view2131230940 = null;
        view2131231137.setOnClickListener(null);
        view2131231137 = null;
        view2131230873.setOnClickListener(null);
        view2131230873 = null;
        view2131231450.setOnClickListener(null);
        view2131231450 = null;
    }
}
