/*
 * Binds InvitedMembersActivity's confirm text, search box, list and wave side bar from a source
 * view, which defaults to the activity's decor view. A missing or mistyped id throws during
 * construction. The confirm view is also a click target whose debouncing listener calls
 * onViewClicked. unbind nulls all four fields, detaches that listener, and throws when called a
 * second time.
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

public class InvitedMembersActivity_ViewBinding implements Unbinder {
  private InvitedMembersActivity target;

  /**
   * Kept apart from target.sure so the listener can be removed after the field is cleared.
   */
  private View sureView;

  public InvitedMembersActivity_ViewBinding(InvitedMembersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvitedMembersActivity_ViewBinding(final InvitedMembersActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.groupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupList'", RecyclerView.class);
    target.wavesidebar = Utils.findRequiredViewAsType(source, R.id.wavesidebar, "field 'wavesidebar'", WaveSideBar.class);
  }

  @Override
  public void unbind() {
    InvitedMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sure = null;
    target.search = null;
    target.groupList = null;
    target.wavesidebar = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
