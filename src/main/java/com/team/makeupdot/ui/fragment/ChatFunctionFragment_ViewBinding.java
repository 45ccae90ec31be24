/*
 * Binds the fragment's menuList field to the RecyclerView with id menu_list under the given root
 * view, and unbind clears that reference again so the binding holds nothing after release.
 */
package com.team.makeupdot.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class ChatFunctionFragment_ViewBinding implements Unbinder {
  private ChatFunctionFragment target;

  public ChatFunctionFragment_ViewBinding(ChatFunctionFragment target, View source) {
    this.target = target;

    target.menuList = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'menuList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatFunctionFragment target = this.target;
    // A second unbind call fails here because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuList = null;
  }
}
