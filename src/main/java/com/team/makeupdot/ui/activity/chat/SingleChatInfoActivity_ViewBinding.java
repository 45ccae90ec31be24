/*
 * Binds the chat-settings activity's views and click handlers in the ButterKnife pattern. The
 * constructor finds each view under the given root and stores it in the activity's fields. It
 * routes clicks on the three switches and four rows to the activity's single onViewClicked(View),
 * which then branches on the view id. The clickable views are also kept here so unbind can detach
 * their listeners and drop every reference it set; unbind may run only once.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

/**
 * Each view field holds a view that was given a click listener and is kept only so unbind can
 * remove that listener.
 */
public class SingleChatInfoActivity_ViewBinding implements Unbinder {
  private SingleChatInfoActivity target;

  private View view7f080324;

  private View view7f080125;

  private View view7f080301;

  private View view7f08021f;

  private View view7f080221;

  private View view7f0800ea;

  private View view7f080225;

  public SingleChatInfoActivity_ViewBinding(SingleChatInfoActivity target) {
    // With no explicit root, views are searched under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing or wrongly typed view makes the required lookups throw, and the message names the
   * field or method from the description string.
   */
  public SingleChatInfoActivity_ViewBinding(final SingleChatInfoActivity target, View source) {
    this.target = target;

    View view;
    // The grid and the clean label get no click handlers; clicks on the clear-time setting go to
    // the lay_clean row instead.
    target.userList = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'userList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.overhead, "field 'overhead' and method 'onViewClicked'");
    target.overhead = Utils.castView(view, R.id.overhead, "field 'overhead'", Switch.class);
    view7f080324 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // and it passes the clicked view on so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disturb, "field 'disturb' and method 'onViewClicked'");
    target.disturb = Utils.castView(view, R.id.disturb, "field 'disturb'", Switch.class);
    view7f080125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clean = Utils.findRequiredViewAsType(source, R.id.clean, "field 'clean'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notice, "field 'notice' and method 'onViewClicked'");
    target.notice = Utils.castView(view, R.id.notice, "field 'notice'", Switch.class);
    view7f080301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These rows are not fields on the activity; they are looked up here only to receive clicks.
    view = Utils.findRequiredView(source, R.id.lay_chat_record, "method 'onViewClicked'");
    view7f08021f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_clean, "method 'onViewClicked'");
    view7f080221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_record, "method 'onViewClicked'");
    view7f0800ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_complaint, "method 'onViewClicked'");
    view7f080225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SingleChatInfoActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userList = null;
    target.overhead = null;
    target.disturb = null;
    target.clean = null;
    target.notice = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view7f080324.setOnClickListener(null);
    view7f080324 = null;
    view7f080125.setOnClickListener(null);
    view7f080125 = null;
    view7f080301.setOnClickListener(null);
    view7f080301 = null;
    view7f08021f.setOnClickListener(null);
    view7f08021f = null;
    view7f080221.setOnClickListener(null);
    view7f080221 = null;
    view7f0800ea.setOnClickListener(null);
    view7f0800ea = null;
    view7f080225.setOnClickListener(null);
    view7f080225 = null;
  }
}
