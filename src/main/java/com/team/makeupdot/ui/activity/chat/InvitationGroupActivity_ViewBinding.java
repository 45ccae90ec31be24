/*
 * Binds InvitationGroupActivity's header, name, count, tip and join views from a source view,
 * which is the activity's decor view by default. Construction throws when a required id is missing
 * or has another type. The join view is stored as a StateButton field and also gets a debouncing
 * click listener that calls onViewClicked. unbind clears every field and the listener, and throws
 * if the binding was already cleared.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.widget.StateButton;

public class InvitationGroupActivity_ViewBinding implements Unbinder {
  private InvitationGroupActivity target;

  /**
   * Held apart from target.join so unbind can still detach the listener after the field is nulled.
   */
  private View joinView;

  public InvitationGroupActivity_ViewBinding(InvitationGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvitationGroupActivity_ViewBinding(final InvitationGroupActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.join, "field 'join' and method 'onViewClicked'");
    target.join = Utils.castView(view, R.id.join, "field 'join'", StateButton.class);
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InvitationGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.name = null;
    target.num = null;
    target.tip = null;
    target.join = null;

    joinView.setOnClickListener(null);
    joinView = null;
  }
}
