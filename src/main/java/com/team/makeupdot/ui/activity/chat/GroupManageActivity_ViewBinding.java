/*
 * Connects GroupManageActivity's view fields to the views under a root view and routes clicks on
 * fourteen ids to its onViewClicked. The constructor looks up each id and casts it to the field's
 * declared type. For each clickable id it keeps the View in one of its own fields and attaches a
 * debouncing click listener. unbind reverses all of this by nulling the activity's view fields and
 * detaching every stored listener, and it may run only once.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class GroupManageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null here to detect a second call.
     */
    private GroupManageActivity target;

    /**
     * Each of these holds a clickable view only so unbind can remove its listener. Three of them
     * belong to views the activity keeps no field for.
     */
    private View view7f08049f;
    private View view7f080071;
    private View view7f08024d;
    private View view7f08037e;
    private View view7f08029f;
    private View view7f080234;
    private View view7f0802ab;
    private View view7f0801db;
    private View view7f080276;
    private View view7f080493;
    private View view7f080248;
    private View view7f08034e;
    private View view7f08028b;
    private View view7f080244;

    /**
     * Uses the window's decor view as the root, so the activity's layout must already be set or
     * the required lookups throw.
     */
    public GroupManageActivity_ViewBinding(GroupManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupManageActivity_ViewBinding(final GroupManageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent from the root or the view has
        // another type. The quoted text names the field in that error.
        target.manager = Utils.findRequiredViewAsType(source, R.id.manager, "field 'manager'", TextView.class);
        // The lookup and the cast are split so the same View can be both assigned to the activity
        // field and kept here for its listener.
        view = Utils.findRequiredView(source, R.id.lay_manager, "field 'layManager' and method 'onViewClicked'");
        target.layManager = Utils.castView(view, R.id.lay_manager, "field 'layManager'", RelativeLayout.class);
        view7f08024d = view;
        // The debouncing listener drops a click that comes in before the previous one has been
        // handled. This keeps a double tap from opening a screen twice or sending two switch
        // updates.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same onViewClicked, which tells the views apart
                // by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.red_money, "field 'redMoney' and method 'onViewClicked'");
        target.redMoney = Utils.castView(view, R.id.red_money, "field 'redMoney'", Switch.class);
        view7f08037e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.unfinished_red, "field 'unfinishedRed' and method 'onViewClicked'");
        target.unfinishedRed = Utils.castView(view, R.id.unfinished_red, "field 'unfinishedRed'", Switch.class);
        view7f080493 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.protect, "field 'protect' and method 'onViewClicked'");
        target.protect = Utils.castView(view, R.id.protect, "field 'protect'", Switch.class);
        view7f08034e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.verification, "field 'verification' and method 'onViewClicked'");
        target.verification = Utils.castView(view, R.id.verification, "field 'verification'", Switch.class);
        view7f08049f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.advertisement, "field 'advertisement' and method 'onViewClicked'");
        target.advertisement = Utils.castView(view, R.id.advertisement, "field 'advertisement'", Switch.class);
        view7f080071 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The twist switch is bound like the other switches, and its row container is looked up
        // separately below because only its visibility changes.
        view = Utils.findRequiredView(source, R.id.isTwist, "field 'isTwist' and method 'onViewClicked'");
        target.isTwist = Utils.castView(view, R.id.isTwist, "field 'isTwist'", Switch.class);
        view7f0801db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This container has no listener; the activity only toggles its visibility.
        target.layOwner = Utils.findRequiredViewAsType(source, R.id.lay_owner, "field 'layOwner'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lay_red_packet, "field 'layRedPacket' and method 'onViewClicked'");
        target.layRedPacket = Utils.castView(view, R.id.lay_red_packet, "field 'layRedPacket'", RelativeLayout.class);
        view7f080276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three containers are plain lookups; the activity only shows or hides them.
        target.layRedMoney = Utils.findRequiredViewAsType(source, R.id.lay_red_money, "field 'layRedMoney'", RelativeLayout.class);
        target.layIsTwist = Utils.findRequiredViewAsType(source, R.id.lay_isTwist, "field 'layIsTwist'", RelativeLayout.class);
        target.layUnfinishedRed = Utils.findRequiredViewAsType(source, R.id.lay_unfinished_red, "field 'layUnfinishedRed'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.lay_setting_owner, "field 'laySettingOwner' and method 'onViewClicked'");
        target.laySettingOwner = Utils.castView(view, R.id.lay_setting_owner, "field 'laySettingOwner'", RelativeLayout.class);
        view7f08028b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This text view is bound, but no click is wired to it.
        target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lay_vip, "field 'layVip' and method 'onViewClicked'");
        target.layVip = Utils.castView(view, R.id.lay_vip, "field 'layVip'", RelativeLayout.class);
        view7f08029f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_helper, "field 'layHelper' and method 'onViewClicked'");
        target.layHelper = Utils.castView(view, R.id.lay_helper, "field 'layHelper'", RelativeLayout.class);
        view7f080244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.forbiddenNum = Utils.findRequiredViewAsType(source, R.id.forbidden_num, "field 'forbiddenNum'", TextView.class);
        // This view gets only a listener: the activity has no field for it, so the reference is
        // kept only here.
        view = Utils.findRequiredView(source, R.id.lay_inactive, "method 'onViewClicked'");
        view7f080248 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_withdraw, "method 'onViewClicked'");
        view7f0802ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_forbidden, "method 'onViewClicked'");
        view7f080234 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these are cleared, any later presenter callback that touches the activity's views
        // would meet null fields. Callbacks must therefore stop before unbind.
        target.manager = null;
        target.layManager = null;
        target.redMoney = null;
        target.unfinishedRed = null;
        target.protect = null;
        target.verification = null;
        target.advertisement = null;
        target.isTwist = null;
        target.layOwner = null;
        target.layRedPacket = null;
        target.layRedMoney = null;
        target.layIsTwist = null;
        target.layUnfinishedRed = null;
        target.laySettingOwner = null;
        target.tvVip = null;
        target.layVip = null;
        target.layHelper = null;
        target.forbiddenNum = null;

        // Removing each listener before dropping the reference means the views no longer hold
        // listeners that point back at the activity.
        view7f08024d.setOnClickListener(null);
        view7f08024d = null;
        view7f08037e.setOnClickListener(null);
        view7f08037e = null;
        view7f080493.setOnClickListener(null);
        view7f080493 = null;
        view7f08034e.setOnClickListener(null);
        view7f08034e = null;
        view7f08049f.setOnClickListener(null);
        view7f08049f = null;
        view7f080071.setOnClickListener(null);
        view7f080071 = null;
        view7f0801db.setOnClickListener(null);
        view7f0801db = null;
        view7f080276.setOnClickListener(null);
        view7f080276 = null;
        view7f08028b.setOnClickListener(null);
        view7f08028b = null;
        view7f08029f.setOnClickListener(null);
        view7f08029f = null;
        view7f080244.setOnClickListener(null);
        view7f080244 = null;
        view7f080248.setOnClickListener(null);
        view7f080248 = null;
        view7f0802ab.setOnClickListener(null);
        view7f0802ab = null;
        // This is the last stored view. After it, this binding holds no references to the activity
        // or its views.
        view7f080234.setOnClickListener(null);
        view7f080234 = null;
    }
}
