/*
 * Connects ExamineCodeAddActivity's header, name and join fields to layout views and sends join
 * taps to onViewClicked. Every lookup is required, so the layout must already contain each id when
 * the constructor runs. unbind clears the fields and the listener and may run only once.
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

public class ExamineCodeAddActivity_ViewBinding implements Unbinder {
  private ExamineCodeAddActivity target;

  /**
   * Kept so unbind can remove the listener from the join view.
   */
  private View view7f0801ef;

  public ExamineCodeAddActivity_ViewBinding(ExamineCodeAddActivity target) {
    // Lookups start from the decor view and cover the activity's whole hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public ExamineCodeAddActivity_ViewBinding(final ExamineCodeAddActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Looked up once, then cast, so the same view serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.join, "field 'join' and method 'onViewClicked'");
    target.join = Utils.castView(view, R.id.join, "field 'join'", StateButton.class);
    view7f0801ef = view;
    // Repeat taps are dropped until the current click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExamineCodeAddActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.name = null;
    target.join = null;

    // Detaching the listener drops the view's reference to the activity.
    view7f0801ef.setOnClickListener(null);
    view7f0801ef = null;
  }
}
