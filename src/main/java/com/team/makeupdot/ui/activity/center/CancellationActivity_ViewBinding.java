/*
 * Binds the agreement checkbox into CancellationActivity and sends taps on the sure view to
 * onViewClicked, passing that view. The sure view is kept only in view7f090184, so that unbind can
 * detach its listener. unbind clears the field and the target and throws when called twice.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class CancellationActivity_ViewBinding implements Unbinder {
  private CancellationActivity target;

  private View view7f090184;

  public CancellationActivity_ViewBinding(CancellationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancellationActivity_ViewBinding(final CancellationActivity target, View source) {
    this.target = target;

    View view;
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
    view7f090184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked compare its id with R.id.sure.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancellationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreement = null;

    view7f090184.setOnClickListener(null);
    view7f090184 = null;
  }
}
