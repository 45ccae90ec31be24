/*
 * Binds MySaleActivity's list and refresh layout from source; the one-argument constructor uses
 * the window's decor view. No click handlers are attached here.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;

public class MySaleActivity_ViewBinding implements Unbinder {
  private MySaleActivity target;

  public MySaleActivity_ViewBinding(MySaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MySaleActivity_ViewBinding(MySaleActivity target, View source) {
    this.target = target;

    target.goodList = Utils.findRequiredViewAsType(source, R.id.good_list, "field 'goodList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MySaleActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodList = null;
    target.refresh = null;
  }
}
