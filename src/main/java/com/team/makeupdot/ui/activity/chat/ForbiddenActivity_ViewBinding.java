/*
 * Connects ForbiddenActivity's switch and list fields and sends clicks on both the switch and the
 * add view to its single onViewClicked(View), which tells them apart by id. Every lookup is
 * required. unbind clears both fields and both listeners and may run only once.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class ForbiddenActivity_ViewBinding implements Unbinder {
  private ForbiddenActivity target;

  /**
   * Kept so unbind can clear the switch's listener.
   */
  private View view7f080176;

  /**
   * Kept for the add view, which is bound for its click only and has no field of its own.
   */
  private View view7f080069;

  public ForbiddenActivity_ViewBinding(ForbiddenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForbiddenActivity_ViewBinding(final ForbiddenActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.forbidden, "field 'forbidden' and method 'onViewClicked'");
    target.forbidden = Utils.castView(view, R.id.forbidden, "field 'forbidden'", Switch.class);
    view7f080176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.forbiddenList = Utils.findRequiredViewAsType(source, R.id.forbidden_list, "field 'forbiddenList'", RecyclerView.class);
    // The add view must exist even though only its click is bound.
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    view7f080069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForbiddenActivity target = this.target;
    // target is cleared first, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forbidden = null;
    target.forbiddenList = null;

    // Both listeners are removed so neither view keeps the activity reachable.
    view7f080176.setOnClickListener(null);
    view7f080176 = null;
    view7f080069.setOnClickListener(null);
    view7f080069 = null;
  }
}
