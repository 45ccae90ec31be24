/*
 * Binds the red-packet details screen's views to the activity's fields by resource id. Clicks on
 * the back and menu views both go to the activity's single onViewClicked handler, which receives
 * the clicked view so it can tell them apart. Every lookup is required and throws if the id is
 * absent, so the constructor must run after the activity's content view is set. unbind reverses
 * all of this, and it can do so only once.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class RedPacketDetailsActivity_ViewBinding implements Unbinder {
  private RedPacketDetailsActivity target;

  /**
   * Kept so unbind can detach the back view's listener; the menu view is held the same way in the
   * next field.
   */
  private View view7f080099;

  private View view7f0802da;

  @UiThread
  public RedPacketDetailsActivity_ViewBinding(RedPacketDetailsActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketDetailsActivity_ViewBinding(final RedPacketDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.layTitle = Utils.findRequiredViewAsType(source, R.id.lay_title, "field 'layTitle'", RelativeLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.userList = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'userList'", RecyclerView.class);
    target.bottomTip = Utils.findRequiredViewAsType(source, R.id.bottom_tip, "field 'bottomTip'", TextView.class);
    target.layAmount = Utils.findRequiredViewAsType(source, R.id.lay_amount, "field 'layAmount'", LinearLayout.class);
    target.spell = Utils.findRequiredViewAsType(source, R.id.spell, "field 'spell'", ImageView.class);
    // Only a listener is attached here, and no activity field receives this view, so this
    // binding's reference is the only one it keeps.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f080099 = view;
    // The debouncing listener briefly ignores clicks after delivering one, so a quick double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu, "method 'onViewClicked'");
    view7f0802da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketDetailsActivity target = this.target;
    // Because target is cleared right after this check, a second unbind throws instead of quietly
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layTitle = null;
    target.header = null;
    target.title = null;
    target.content = null;
    target.amount = null;
    target.tip = null;
    target.userList = null;
    target.bottomTip = null;
    target.layAmount = null;
    target.spell = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity, so
    // these views no longer keep it reachable.
    view7f080099.setOnClickListener(null);
    view7f080099 = null;
    view7f0802da.setOnClickListener(null);
    view7f0802da = null;
  }
}
