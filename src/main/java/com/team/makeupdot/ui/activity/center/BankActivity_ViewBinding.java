/*
 * Binds the bank list RecyclerView into BankActivity and sends taps on the add view to its
 * no-argument onViewClicked. The add view is not stored on the activity, only in view7f09001f, so
 * that unbind can remove its listener. unbind clears both references and throws if called twice.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class BankActivity_ViewBinding implements Unbinder {
  private BankActivity target;

  private View view7f09001f;

  public BankActivity_ViewBinding(BankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankActivity_ViewBinding(final BankActivity target, View source) {
    this.target = target;

    View view;
    target.bankList = Utils.findRequiredViewAsType(source, R.id.bank_list, "field 'bankList'", RecyclerView.class);
    // The add id must exist in the layout; the description string goes into the error when it is
    // missing.
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    view7f09001f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankList = null;

    view7f09001f.setOnClickListener(null);
    view7f09001f = null;
  }
}
