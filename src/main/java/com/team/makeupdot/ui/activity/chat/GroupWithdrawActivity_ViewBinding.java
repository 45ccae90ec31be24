/*
 * Fills GroupWithdrawActivity's divider and list fields and attaches its tab click handlers from a
 * source view, then undoes all of that in unbind. The one-argument constructor uses the activity
 * window's decor view as the source. Each lookup throws if the id is missing or has the wrong
 * type. unbind may run only once, because a second call throws.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class GroupWithdrawActivity_ViewBinding implements Unbinder {
  private GroupWithdrawActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View layActiveView;
  private View layPassiveView;

  public GroupWithdrawActivity_ViewBinding(GroupWithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupWithdrawActivity_ViewBinding(final GroupWithdrawActivity target, View source) {
    this.target = target;

    target.dividerActive = Utils.findRequiredView(source, R.id.divider_active, "field 'dividerActive'");
    target.dividerPassive = Utils.findRequiredView(source, R.id.divider_passive, "field 'dividerPassive'");
    target.userList = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'userList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lay_active, "method 'onViewClicked'");
    layActiveView = view;
    // Both tabs go through a debouncing listener to the same onViewClicked, which tells them apart
    // by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_passive, "method 'onViewClicked'");
    layPassiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupWithdrawActivity target = this.target;
    // Nulling target first is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dividerActive = null;
    target.dividerPassive = null;
    target.userList = null;

    layActiveView.setOnClickListener(null);
    layActiveView = null;
    layPassiveView.setOnClickListener(null);
    layPassiveView = null;
  }
}
