/*
 * Connects ChoiceRemindActivity's view fields to the views in its layout and routes clicks on the
 * sure and all buttons to onViewClicked, then undoes all of it in unbind. Every lookup is
 * required, so binding works only once the layout holding these ids is in place.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.team.makeupdot.R;

public class ChoiceRemindActivity_ViewBinding implements Unbinder {
  private ChoiceRemindActivity target;

  /**
   * Kept so unbind can detach the click listeners it set.
   */
  private View sureView;
  private View allView;

  public ChoiceRemindActivity_ViewBinding(ChoiceRemindActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceRemindActivity_ViewBinding(final ChoiceRemindActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is missing from the layout ButterKnife throws, and this
    // description names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sureView = view;
    // DebouncingOnClickListener filters rapid repeat clicks; both buttons share one handler that
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'onViewClicked'");
    target.all = Utils.castView(view, R.id.all, "field 'all'", TextView.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupList'", RecyclerView.class);
    target.wavesidebar = Utils.findRequiredViewAsType(source, R.id.wavesidebar, "field 'wavesidebar'", WaveSideBar.class);
  }

  @Override
  public void unbind() {
    ChoiceRemindActivity target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the views and the activity.
    target.sure = null;
    target.search = null;
    target.all = null;
    target.groupList = null;
    target.wavesidebar = null;

    sureView.setOnClickListener(null);
    sureView = null;
    allView.setOnClickListener(null);
    allView = null;
  }
}
