/*
 * Binds the group and goods text views of CancellationFailActivity and sends taps on both to its
 * onViewClicked, passing the tapped view so the method can switch on its id. Each view is found
 * once and cast into the activity's field. It is also kept in view7f090269 or view7f090229, so
 * that unbind can later remove its listener. unbind nulls the fields and the target, and a second
 * call throws.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class CancellationFailActivity_ViewBinding implements Unbinder {
  private CancellationFailActivity target;

  private View view7f090269;

  private View view7f090229;

  public CancellationFailActivity_ViewBinding(CancellationFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancellationFailActivity_ViewBinding(final CancellationFailActivity target, View source) {
    this.target = target;

    View view;
    // The view is required, so binding fails if the layout has no group id.
    view = Utils.findRequiredView(source, R.id.group, "field 'group' and method 'onViewClicked'");
    target.group = Utils.castView(view, R.id.group, "field 'group'", TextView.class);
    view7f090269 = view;
    // Debouncing drops a rapid second tap, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // goods repeats the same lookup, cast, store and listener steps as group.
    view = Utils.findRequiredView(source, R.id.goods, "field 'goods' and method 'onViewClicked'");
    target.goods = Utils.castView(view, R.id.goods, "field 'goods'", TextView.class);
    view7f090229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancellationFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
    target.goods = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    view7f090269.setOnClickListener(null);
    view7f090269 = null;
    view7f090229.setOnClickListener(null);
    view7f090229 = null;
  }
}
