/*
 * Connects ContactsFragment's view fields to a source view and routes clicks on add,
 * lay_new_friend, lay_group and lay_online to onViewClicked. The constructor fails if any required
 * view is missing or of the wrong type. unbind reverses both steps and may run only once.
 */
package com.team.makeupdot.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  /**
   * The four click-target views are kept so unbind can remove their listeners.
   */
  private View view7f080069;

  private View view7f080252;

  private View view7f08023a;

  private View view7f08025a;

  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, when the id is absent from
    // source or the view has a different type.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.contactsList = Utils.findRequiredViewAsType(source, R.id.contacts_list, "field 'contactsList'", RecyclerView.class);
    target.wavesidebar = Utils.findRequiredViewAsType(source, R.id.wavesidebar, "field 'wavesidebar'", WaveSideBar.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tv_new_friend = Utils.findRequiredViewAsType(source, R.id.tv_new_friend, "field 'tv_new_friend'", TextView.class);
    target.tv_group_chat = Utils.findRequiredViewAsType(source, R.id.tv_group_chat, "field 'tv_group_chat'", TextView.class);
    target.tv_online = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tv_online'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    view7f080069 = view;
    // DebouncingOnClickListener drops a click that comes in right after another, so a quick double
    // tap opens the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_new_friend, "method 'onViewClicked'");
    view7f080252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_group, "method 'onViewClicked'");
    view7f08023a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_online, "method 'onViewClicked'");
    view7f08025a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call throws IllegalStateException. The fragment's view fields
   * are then nulled, and each listener, which holds target, is detached.
   */
  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.contactsList = null;
    target.wavesidebar = null;
    target.refresh = null;
    target.tv_new_friend = null;
    target.tv_group_chat = null;
    target.tv_online = null;

    view7f080069.setOnClickListener(null);
    view7f080069 = null;
    view7f080252.setOnClickListener(null);
    view7f080252 = null;
    view7f08023a.setOnClickListener(null);
    view7f08023a = null;
    view7f08025a.setOnClickListener(null);
    view7f08025a = null;
  }
}
