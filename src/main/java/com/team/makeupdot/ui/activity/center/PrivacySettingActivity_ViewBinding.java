/*
 * Binds the privacy settings screen's views to a PrivacySettingActivity. Seven Switch views are
 * looked up by id, cast and stored in the activity's fields, and those seven plus the blacklist
 * row all send clicks to the activity's single onViewClicked. The binder keeps its own reference
 * to every view it gave a listener, so that unbind can detach the listeners and null the
 * activity's fields. Each binder is unbound once; a second unbind call throws.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes this field the "already unbound" marker checked at the
   * start of unbind.
   */
  private PrivacySettingActivity target;

  /**
   * These view references exist only so unbind can remove the click listeners it added.
   */
  private View phoneView;
  private View accountView;
  private View groupView;
  private View codeView;
  private View cardView;
  private View verificationView;
  private View detailsView;
  private View blacklistView;

  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacySettingActivity_ViewBinding(final PrivacySettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string is used
    // only to name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", Switch.class);
    phoneView = view;
    // A debounced listener drops rapid repeat clicks, so a fast double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account, "field 'account' and method 'onViewClicked'");
    target.account = Utils.castView(view, R.id.account, "field 'account'", Switch.class);
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group, "field 'group' and method 'onViewClicked'");
    target.group = Utils.castView(view, R.id.group, "field 'group'", Switch.class);
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code, "field 'code' and method 'onViewClicked'");
    target.code = Utils.castView(view, R.id.code, "field 'code'", Switch.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card, "field 'card' and method 'onViewClicked'");
    target.card = Utils.castView(view, R.id.card, "field 'card'", Switch.class);
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verification, "field 'verification' and method 'onViewClicked'");
    target.verification = Utils.castView(view, R.id.verification, "field 'verification'", Switch.class);
    verificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.details, "field 'details' and method 'onViewClicked'");
    target.details = Utils.castView(view, R.id.details, "field 'details'", Switch.class);
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The blacklist row gets a click handler only; no activity field is assigned for it, so unbind
    // has no field to clear for it.
    view = Utils.findRequiredView(source, R.id.lay_blacklist, "method 'onViewClicked'");
    blacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacySettingActivity target = this.target;
    // Guards against a double unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops later code from touching views of a torn-down layout.
    target.phone = null;
    target.account = null;
    target.group = null;
    target.code = null;
    target.card = null;
    target.verification = null;
    target.details = null;

    // Removing each listener drops the anonymous classes that capture target, so the views stop
    // holding the activity.
    phoneView.setOnClickListener(null);
    phoneView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    groupView.setOnClickListener(null);
    groupView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    verificationView.setOnClickListener(null);
    verificationView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
    blacklistView.setOnClickListener(null);
    blacklistView = null;
  }
}
