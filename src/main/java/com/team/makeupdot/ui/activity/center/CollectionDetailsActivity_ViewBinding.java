/*
 * Connects CollectionDetailsActivity to its layout. The constructor finds the four annotated views
 * in a root view and stores them in the activity's fields. It also wires the menu view to
 * onViewClicked through a debouncing listener. unbind reverses this, clearing the fields and the
 * listener, and works only once.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class CollectionDetailsActivity_ViewBinding implements Unbinder {
  private CollectionDetailsActivity target;

  private View menuView;

  public CollectionDetailsActivity_ViewBinding(CollectionDetailsActivity target) {
    // With only the activity given, the window's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionDetailsActivity_ViewBinding(final CollectionDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.sourceName = Utils.findRequiredViewAsType(source, R.id.source_name, "field 'sourceName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // The menu view is kept in a field so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.menu, "method 'onViewClicked'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CollectionDetailsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sourceName = null;
    target.time = null;
    target.image = null;
    target.text = null;

    menuView.setOnClickListener(null);
    menuView = null;
  }
}
