/*
 * Binds a MessageFragment to its inflated layout. The constructor looks up four required views by
 * id and stores them in the fragment's fields. It also attaches debouncing click listeners to the
 * add, search and tongxunlu_img views, all forwarding to target.onViewClicked. The binder keeps
 * its own references to those three clickable views so unbind can detach their listeners. A second
 * unbind call throws.
 */
package com.team.makeupdot.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private MessageFragment target;

  /**
   * Kept only so unbind can remove this view's click listener later.
   */
  private View addView;
  private View searchView;
  private View tongxunluImgView;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tongxunlu_layout = Utils.findRequiredViewAsType(source, R.id.tongxunlu_layout, "field 'tongxunlu_layout'", LinearLayout.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    addView = view;
    // A debouncing listener ignores a click that arrives before the previous click's re-enable has
    // run, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same method; the fragment tells them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tongxunlu_img, "method 'onViewClicked'");
    tongxunluImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled first, so the fragment fields can still be cleared
    // through it.
    MessageFragment target = this.target;
    // Any call after the first unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageList = null;
    target.refresh = null;
    target.tongxunlu_layout = null;
    target.title_layout = null;

    // Removing the listeners drops the anonymous classes' references to target, so views that
    // outlive the binding do not hold the fragment.
    addView.setOnClickListener(null);
    addView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    tongxunluImgView.setOnClickListener(null);
    tongxunluImgView = null;
  }
}
