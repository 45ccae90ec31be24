/*
 * Binds GroupHelperActivity's three view fields to views under a root view, and unbind clears them
 * again, once per binding.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class GroupHelperActivity_ViewBinding implements Unbinder {
  private GroupHelperActivity target;

  public GroupHelperActivity_ViewBinding(GroupHelperActivity target) {
    // With no root given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public GroupHelperActivity_ViewBinding(GroupHelperActivity target, View source) {
    this.target = target;

    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.addList = Utils.findRequiredViewAsType(source, R.id.add_list, "field 'addList'", RecyclerView.class);
    target.allList = Utils.findRequiredViewAsType(source, R.id.all_list, "field 'allList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupHelperActivity target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdd = null;
    target.addList = null;
    target.allList = null;
  }
}
