/*
 * Connects DetailedInfoActivity's annotated fields to the views found under a root view, and
 * routes taps on six of them to onViewClicked. The one-argument constructor uses the window's
 * decor view, so it needs the content view already set. unbind nulls the fields, removes the six
 * listeners and may run only once, because the first call clears target.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.widget.StateButton;

public class DetailedInfoActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound or unbound flag. unbind sets it to null and refuses to run again.
   */
  private DetailedInfoActivity target;

  /**
   * Each of the view7f fields keeps one clickable view, so unbind can remove the listener that
   * holds target.
   */
  private View view7f0902fd;

  private View view7f0901d3;

  private View view7f0902fe;

  private View view7f0902a8;

  private View view7f090137;

  private View view7f0902be;

  public DetailedInfoActivity_ViewBinding(DetailedInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailedInfoActivity_ViewBinding(final DetailedInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the id is absent or the view is of another type. The description
    // string names the field in that error.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.id, "field 'id'", TextView.class);
    target.blacklist = Utils.findRequiredViewAsType(source, R.id.blacklist, "field 'blacklist'", TextView.class);
    // The view is looked up and cast in two steps because it is both stored in the field and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.lay_mark, "field 'layMark' and method 'onViewClicked'");
    target.layMark = Utils.castView(view, R.id.lay_mark, "field 'layMark'", RelativeLayout.class);
    view7f0902fd = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", StateButton.class);
    view7f0902be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
    view7f0902a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_type, "field 'layType' and method 'onViewClicked'");
    target.layType = Utils.castView(view, R.id.lay_type, "field 'layType'", RelativeLayout.class);
    view7f0902fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liaotian_layout, "field 'liaotianLayout' and method 'onViewClicked'");
    target.liaotianLayout = Utils.castView(view, R.id.liaotian_layout, "field 'liaotianLayout'", RelativeLayout.class);
    view7f090137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // hongbaoLayout and hongbao_switch get no listener here. The switch's click handling is set in
    // initWidget.
    target.hongbaoLayout = Utils.findRequiredViewAsType(source, R.id.hongbao_layout, "field 'hongbaoLayout'", RelativeLayout.class);
    target.hongbao_switch = Utils.findRequiredViewAsType(source, R.id.hongbao_switch, "field 'hongbao_switch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tiren_layout, "field 'tirenLayout' and method 'onViewClicked'");
    target.tirenLayout = Utils.castView(view, R.id.tiren_layout, "field 'tirenLayout'", RelativeLayout.class);
    view7f0901d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailedInfoActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view references keeps the activity from holding views after unbinding.
    target.header = null;
    target.name = null;
    target.nickname = null;
    target.id = null;
    target.blacklist = null;
    target.layMark = null;
    target.send = null;
    target.more = null;
    target.type = null;
    target.layType = null;
    target.liaotianLayout = null;
    target.hongbaoLayout = null;
    target.hongbao_switch = null;
    target.tirenLayout = null;

    // Removing the listeners drops their captured reference to the activity.
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
    view7f0902be.setOnClickListener(null);
    view7f0902be = null;
    view7f0902a8.setOnClickListener(null);
    view7f0902a8 = null;
    view7f0902fe.setOnClickListener(null);
    view7f0902fe = null;
    view7f090137.setOnClickListener(null);
    view7f090137 = null;
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
  }
}
