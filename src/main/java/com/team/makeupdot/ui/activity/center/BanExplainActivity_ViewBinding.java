/*
 * Binds the views of a ban-explanation layout onto fields of BanExplainActivity and sends clicks
 * on four of them to its onViewClicked. The constructor looks up each view by id under a root view
 * and casts it to the field's type. It also keeps the four clickable views in their own fields, so
 * that unbind can later detach their listeners. unbind must run once after construction; it clears
 * the activity's fields and the listeners, and a second call throws.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class BanExplainActivity_ViewBinding implements Unbinder {
  private BanExplainActivity target;

  private View view7f090253;

  private View view7f09002b;

  private View view7f090024;

  private View view7f090038;

  /**
   * Uses the activity's window decor view as the root, so the layout must already be set on the
   * activity, or the required lookups fail.
   */
  public BanExplainActivity_ViewBinding(BanExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BanExplainActivity_ViewBinding(final BanExplainActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // read is both a field and a click target, so it is looked up once as a plain View, cast for
    // the field, and kept in view7f090253 for unbind; apply, cash and back repeat these same three
    // steps.
    view = Utils.findRequiredView(source, R.id.read, "field 'read' and method 'onViewClicked'");
    target.read = Utils.castView(view, R.id.read, "field 'read'", TextView.class);
    view7f090253 = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the tapped view, so onViewClicked must tell
        // them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply, "field 'apply' and method 'onViewClicked'");
    target.apply = Utils.castView(view, R.id.apply, "field 'apply'", TextView.class);
    view7f09002b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash, "field 'cash' and method 'onViewClicked'");
    target.cash = Utils.castView(view, R.id.cash, "field 'cash'", TextView.class);
    view7f090024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f090038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BanExplainActivity target = this.target;
    // this.target is nulled just below, so a second unbind reaches this throw instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.nickname = null;
    target.account = null;
    target.time = null;
    target.reason = null;
    target.tip = null;
    target.read = null;
    target.apply = null;
    target.cash = null;
    target.back = null;

    // The anonymous listeners capture the activity, so detaching them here lets the activity be
    // freed even if the views outlive it.
    view7f090253.setOnClickListener(null);
    view7f090253 = null;
    view7f09002b.setOnClickListener(null);
    view7f09002b = null;
    view7f090024.setOnClickListener(null);
    view7f090024 = null;
    view7f090038.setOnClickListener(null);
    view7f090038 = null;
  }
}
