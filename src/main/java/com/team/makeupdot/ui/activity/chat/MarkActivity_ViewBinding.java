/*
 * Connects MarkActivity's three EditText fields and its clear icon to their views, and routes
 * clicks on the clear and save views to onViewClicked; unbind undoes both.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class MarkActivity_ViewBinding implements Unbinder {
  private MarkActivity target;

  private View view7f0800e9;

  private View view7f0803a0;

  /**
   * Looks the views up in the activity window's decor view.
   */
  public MarkActivity_ViewBinding(MarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MarkActivity_ViewBinding(final MarkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the view is absent or has
    // another type, so the layout must contain all four ids.
    target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    // The clear and save views are kept in these fields only so unbind can detach their listeners.
    view7f0800e9 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on save does not send the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view7f0803a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MarkActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mark = null;
    target.phone = null;
    target.des = null;
    target.clear = null;

    view7f0800e9.setOnClickListener(null);
    view7f0800e9 = null;
    view7f0803a0.setOnClickListener(null);
    view7f0803a0 = null;
  }
}
