/*
 * Binds GroupCodeActivity's view fields to views found under a root view, and sends clicks on save
 * and share to onViewClicked. unbind reverses every step, clearing the fields and both click
 * listeners, and can run once per binding.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class GroupCodeActivity_ViewBinding implements Unbinder {
  private GroupCodeActivity target;

  /**
   * This field and the next keep the two clickable views, so unbind can remove their listeners
   * after the target fields are cleared.
   */
  private View view2131231648;

  private View view2131231713;

  public GroupCodeActivity_ViewBinding(GroupCodeActivity target) {
    // With no root given, the activity's decor view is searched, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupCodeActivity_ViewBinding(final GroupCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, so a
    // layout change shows up as a crash at bind time.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'imgCode'", ImageView.class);
    target.layCode = Utils.findRequiredViewAsType(source, R.id.lay_code, "field 'layCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view2131231648 = view;
    // DebouncingOnClickListener drops clicks that come too fast in a row, so a double tap does not
    // start two captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    view2131231713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupCodeActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.name = null;
    target.imgCode = null;
    target.layCode = null;
    target.save = null;
    target.share = null;

    view2131231648.setOnClickListener(null);
    view2131231648 = null;
    view2131231713.setOnClickListener(null);
    view2131231713 = null;
  }
}
