/*
 * Wires RedEnvelopeStaffActivity to its layout. The constructor finds each required view by id and
 * stores it in the matching activity field, and it routes taps on the confirm and delete buttons
 * to onViewClicked through debouncing listeners. unbind reverses all of it.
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
import com.team.makeupdot.ui.widget.StateButton;

public class RedEnvelopeStaffActivity_ViewBinding implements Unbinder {
  private RedEnvelopeStaffActivity target;

  /**
   * Kept so unbind can detach the click listeners after the activity's fields are cleared.
   */
  private View sureView;

  private View deleteGuanjiaView;

  public RedEnvelopeStaffActivity_ViewBinding(RedEnvelopeStaffActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RedEnvelopeStaffActivity_ViewBinding(final RedEnvelopeStaffActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is absent, so a
    // layout lacking any of these six views fails here.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sureView = view;
    // Debouncing drops rapid repeat taps, so a quick double tap does not deliver onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.groupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupList'", RecyclerView.class);
    target.wavesidebar = Utils.findRequiredViewAsType(source, R.id.wavesidebar, "field 'wavesidebar'", WaveSideBar.class);
    view = Utils.findRequiredView(source, R.id.delete_guanjia, "field 'deleteGuanjia' and method 'onViewClicked'");
    target.deleteGuanjia = Utils.castView(view, R.id.delete_guanjia, "field 'deleteGuanjia'", StateButton.class);
    deleteGuanjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RedEnvelopeStaffActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sure = null;
    target.search = null;
    target.groupList = null;
    target.wavesidebar = null;
    target.deleteGuanjia = null;
    target.toolbarTitle = null;

    sureView.setOnClickListener(null);
    sureView = null;
    deleteGuanjiaView.setOnClickListener(null);
    deleteGuanjiaView = null;
  }
}
