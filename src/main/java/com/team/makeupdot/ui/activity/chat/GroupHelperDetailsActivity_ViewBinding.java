/*
 * Connects GroupHelperDetailsActivity to its layout through ButterKnife. Each annotated field is
 * looked up under the given root view and cast, and the five clickable views are given debouncing
 * listeners that all forward to onViewClicked. The views that received listeners are kept so that
 * unbind can detach them and null every field on the activity. The constructor must run before the
 * activity touches its view fields, and unbind may be called only once.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class GroupHelperDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private GroupHelperDetailsActivity target;

    /**
     * These fields hold the views that were given click listeners, so unbind can remove those
     * listeners later.
     */
    private View view7f0900d3;

    private View view7f090118;

    private View view7f09046b;

    private View view7f0904ff;

    private View view7f090539;

    public GroupHelperDetailsActivity_ViewBinding(GroupHelperDetailsActivity target) {
        // With no explicit root, views are searched under the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public GroupHelperDetailsActivity_ViewBinding(final GroupHelperDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout. The quoted text names the
        // field and method in that error message.
        view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
        target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
        view7f0900d3 = view;
        // The debouncing listener ignores a further click that arrives before the pending one has
        // been handled, which limits repeated dialogs or requests from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views have no click handler and are only looked up and cast to their declared
        // type.
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.layInfo = Utils.findRequiredViewAsType(source, R.id.lay_info, "field 'layInfo'", LinearLayout.class);
        target.groupNum = Utils.findRequiredViewAsType(source, R.id.group_num, "field 'groupNum'", TextView.class);
        target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", EditText.class);
        target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
        view = Utils.findRequiredView(source, R.id.look_api, "field 'lookApi' and method 'onViewClicked'");
        target.lookApi = Utils.castView(view, R.id.look_api, "field 'lookApi'", TextView.class);
        view7f090539 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // save, rest and copy are bound for clicks only; the activity has no field for them.
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        view7f0904ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rest, "method 'onViewClicked'");
        view7f09046b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy, "method 'onViewClicked'");
        view7f090118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupHelperDetailsActivity target = this.target;
        // Calling unbind a second time fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.add = null;
        target.logo = null;
        target.name = null;
        target.content = null;
        target.layInfo = null;
        target.groupNum = null;
        target.groupName = null;
        target.key = null;
        target.tip = null;
        target.introduce = null;
        target.lookApi = null;

        // Removing the listeners drops the anonymous classes, and each of them holds a reference
        // to the activity.
        view7f0900d3.setOnClickListener(null);
        view7f0900d3 = null;
        view7f090539.setOnClickListener(null);
        view7f090539 = null;
        view7f0904ff.setOnClickListener(null);
        view7f0904ff = null;
        view7f09046b.setOnClickListener(null);
        view7f09046b = null;
        view7f090118.setOnClickListener(null);
        view7f090118 = null;
    }
}
