/*
 * Binds MembersSearchActivity's search box, clear icon and member list. Clicks on the clear icon,
 * search icon and back view go to onViewClicked through debouncing listeners, which ignore a click
 * that arrives right after another. unbind clears the fields, detaches the three listeners, and
 * throws if it is called twice.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class MembersSearchActivity_ViewBinding implements Unbinder {
  private MembersSearchActivity target;

  private View view7f0800e9;

  private View view7f0801c7;

  private View view7f080099;

  /**
   * The lookups start from the activity window's decor view.
   */
  public MembersSearchActivity_ViewBinding(MembersSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MembersSearchActivity_ViewBinding(final MembersSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    // The clear view is both a bound field and a click source, so it is looked up once, cast for
    // the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    view7f0800e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userList = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'userList'", RecyclerView.class);
    // The search icon and back view have no fields in the activity; they are held here only so
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onViewClicked'");
    view7f0801c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f080099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MembersSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.clear = null;
    target.userList = null;

    view7f0800e9.setOnClickListener(null);
    view7f0800e9 = null;
    view7f0801c7.setOnClickListener(null);
    view7f0801c7 = null;
    view7f080099.setOnClickListener(null);
    view7f080099 = null;
  }
}
