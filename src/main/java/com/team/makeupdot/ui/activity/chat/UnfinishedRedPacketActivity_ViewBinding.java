/*
 * Connects UnfinishedRedPacketActivity's list, refresh layout and floating button to views found
 * under its decor view, failing at bind time if any id is missing or has the wrong type; unbind
 * clears the three fields and throws if called a second time.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;

public class UnfinishedRedPacketActivity_ViewBinding implements Unbinder {
  private UnfinishedRedPacketActivity target;

  public UnfinishedRedPacketActivity_ViewBinding(UnfinishedRedPacketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnfinishedRedPacketActivity_ViewBinding(UnfinishedRedPacketActivity target, View source) {
    this.target = target;

    target.redList = Utils.findRequiredViewAsType(source, R.id.red_list, "field 'redList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.fab_red = Utils.findRequiredViewAsType(source, R.id.fab_red, "field 'fab_red'", FloatingActionButton.class);
  }

  /**
   * Clearing target first makes any repeat call fail rather than null the fields twice.
   */
  @Override
  public void unbind() {
    UnfinishedRedPacketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redList = null;
    target.refresh = null;
    target.fab_red = null;
  }
}
