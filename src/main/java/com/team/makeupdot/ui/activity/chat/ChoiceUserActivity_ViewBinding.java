/*
 * Connects ChoiceUserActivity's sure, search, group_list and wavesidebar fields to their views and
 * sends sure clicks to the no-argument onViewClicked; unbind clears them again.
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

public class ChoiceUserActivity_ViewBinding implements Unbinder {
  private ChoiceUserActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View sureView;

  public ChoiceUserActivity_ViewBinding(ChoiceUserActivity target) {
    // Searches the window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceUserActivity_ViewBinding(final ChoiceUserActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id makes ButterKnife throw, naming the field and method given in
    // this string.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sureView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.groupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupList'", RecyclerView.class);
    target.wavesidebar = Utils.findRequiredViewAsType(source, R.id.wavesidebar, "field 'wavesidebar'", WaveSideBar.class);
  }

  @Override
  public void unbind() {
    ChoiceUserActivity target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sure = null;
    target.search = null;
    target.groupList = null;
    target.wavesidebar = null;

    // Removing the listener and nulling the fields drops the references between the views and the
    // activity.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
