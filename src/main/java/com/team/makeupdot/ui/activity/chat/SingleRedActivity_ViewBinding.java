/*
 * Binds the red-packet screen's amount, tip, message and total views, and routes clicks on the
 * send button to its no-argument onViewClicked. unbind may run only once; it clears the bound
 * fields and removes the send listener.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class SingleRedActivity_ViewBinding implements Unbinder {
  private SingleRedActivity target;

  /**
   * The send button is kept so unbind can detach its listener.
   */
  private View view7f0803be;

  public SingleRedActivity_ViewBinding(SingleRedActivity target) {
    // Views are searched under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SingleRedActivity_ViewBinding(final SingleRedActivity target, View source) {
    this.target = target;

    View view;
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EditText.class);
    target.amountTip = Utils.findRequiredViewAsType(source, R.id.amount_tip, "field 'amountTip'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send, "method 'onViewClicked'");
    view7f0803be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SingleRedActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
    target.amountTip = null;
    target.content = null;
    target.totalAmount = null;

    view7f0803be.setOnClickListener(null);
    view7f0803be = null;
  }
}
