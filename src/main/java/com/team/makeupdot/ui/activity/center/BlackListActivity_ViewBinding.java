/*
 * Looks up the blacklist RecyclerView by id, under the activity's decor view or a given root, and
 * stores it in BlackListActivity.blackList. unbind clears that field and the target reference, and
 * throws if called a second time; no click listeners are bound here.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class BlackListActivity_ViewBinding implements Unbinder {
  private BlackListActivity target;

  public BlackListActivity_ViewBinding(BlackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlackListActivity_ViewBinding(BlackListActivity target, View source) {
    this.target = target;

    target.blackList = Utils.findRequiredViewAsType(source, R.id.black_list, "field 'blackList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BlackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blackList = null;
  }
}
