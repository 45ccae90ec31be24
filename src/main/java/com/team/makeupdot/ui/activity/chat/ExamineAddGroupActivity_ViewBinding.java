/*
 * Connects an ExamineAddGroupActivity's header, name, tip, join and userList fields to views in
 * its layout and sends taps on join to the activity's onViewClicked. The constructor must run once
 * the content view is set, because every lookup is required and throws when an id is absent.
 * unbind reverses both steps and may be called only once.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.widget.StateButton;

public class ExamineAddGroupActivity_ViewBinding implements Unbinder {
  private ExamineAddGroupActivity target;

  /**
   * Kept only so unbind can detach the click listener that was put on the join view.
   */
  private View view7f0801ef;

  public ExamineAddGroupActivity_ViewBinding(ExamineAddGroupActivity target) {
    // The window's decor view is used as the root, so every lookup searches the activity's whole
    // view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public ExamineAddGroupActivity_ViewBinding(final ExamineAddGroupActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // The join view is looked up once and then cast, because the same view both fills the field
    // and receives the click listener.
    view = Utils.findRequiredView(source, R.id.join, "field 'join' and method 'onViewClicked'");
    target.join = Utils.castView(view, R.id.join, "field 'join'", StateButton.class);
    view7f0801ef = view;
    // DebouncingOnClickListener ignores further clicks until the one it is handling has finished,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.userList = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'userList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExamineAddGroupActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of running the
    // clean-up again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.name = null;
    target.tip = null;
    target.join = null;
    target.userList = null;

    // Removing the listener stops the join view from keeping the activity reachable through the
    // anonymous listener.
    view7f0801ef.setOnClickListener(null);
    view7f0801ef = null;
  }
}
