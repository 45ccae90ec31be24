/*
 * Connects ShareGoodsActivity's annotated fields and click handler to views in its layout. The
 * one-argument constructor searches the window's decor view. Each lookup fails fast with a message
 * naming the field if the view is missing or of the wrong type. The clear button's listener and
 * view are kept so unbind can detach them.
 */
package com.team.makeupdot.ui.activity.market;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class ShareGoodsActivity_ViewBinding implements Unbinder {
  private ShareGoodsActivity target;

  /**
   * Keeps the clear view so unbind can remove its click listener.
   */
  private View view7f0800e9;

  public ShareGoodsActivity_ViewBinding(ShareGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareGoodsActivity_ViewBinding(final ShareGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", RecyclerView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.userList = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'userList'", RecyclerView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.groupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    view7f0800e9 = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShareGoodsActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.tvChat = null;
    target.chatList = null;
    target.tvUser = null;
    target.userList = null;
    target.tvGroup = null;
    target.groupList = null;
    target.clear = null;

    view7f0800e9.setOnClickListener(null);
    view7f0800e9 = null;
  }
}
