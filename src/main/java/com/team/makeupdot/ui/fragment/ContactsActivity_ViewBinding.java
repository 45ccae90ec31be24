/*
 * Wires ContactsActivity's views to their fields by id and routes taps on the add button to
 * onViewClicked through a debouncing listener. Every lookup is required, so a view missing from
 * the layout fails when the binding is constructed. The add button is kept in view7f080069 so
 * unbind can detach its listener; unbind nulls every field and can run only once.
 */
package com.team.makeupdot.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;

public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  private View view7f080069;

  public ContactsActivity_ViewBinding(ContactsActivity target) {
    // Without an explicit root view, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
    this.target = target;

    View view;
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.contactsList = Utils.findRequiredViewAsType(source, R.id.contacts_list, "field 'contactsList'", RecyclerView.class);
    target.wavesidebar = Utils.findRequiredViewAsType(source, R.id.wavesidebar, "field 'wavesidebar'", WaveSideBar.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    view7f080069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.contactsList = null;
    target.wavesidebar = null;
    target.refresh = null;
    target.back = null;

    // Removing the listener stops the button from still calling into the unbound activity.
    view7f080069.setOnClickListener(null);
    view7f080069 = null;
  }
}
