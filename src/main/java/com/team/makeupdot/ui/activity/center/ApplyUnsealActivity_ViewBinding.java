/*
 * Binds the appeal screen's content, counter, image grid and phone views to ApplyUnsealActivity's
 * fields. Clicks on the submit button are routed to onViewClicked through a
 * DebouncingOnClickListener. unbind nulls those fields, detaches the listener and may run only
 * once.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class ApplyUnsealActivity_ViewBinding implements Unbinder {
  private ApplyUnsealActivity target;

  private View view7f08040b;

  public ApplyUnsealActivity_ViewBinding(ApplyUnsealActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyUnsealActivity_ViewBinding(final ApplyUnsealActivity target, View source) {
    this.target = target;

    View view;
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    // The submit view is kept so unbind can remove its click listener.
    view7f08040b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyUnsealActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.num = null;
    target.imageList = null;
    target.phone = null;

    // Only the submit button had a listener attached here, so only it is detached.
    view7f08040b.setOnClickListener(null);
    view7f08040b = null;
  }
}
