/*
 * Binds the search-details screen's avatar, name, sex, id and send views to the activity's fields
 * and forwards send clicks to onViewClicked. unbind clears the fields and the listener exactly
 * once.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.widget.StateButton;

public class SearchDetailsActivity_ViewBinding implements Unbinder {
  private SearchDetailsActivity target;

  private View view7f0803be;

  @UiThread
  public SearchDetailsActivity_ViewBinding(SearchDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDetailsActivity_ViewBinding(final SearchDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.id, "field 'id'", TextView.class);
    // The send view is both a field and a click target, so it is looked up once and then cast;
    // castView throws if the view is not a StateButton.
    view = Utils.findRequiredView(source, R.id.send, "field 'stateButton' and method 'onViewClicked'");
    target.stateButton = Utils.castView(view, R.id.send, "field 'stateButton'", StateButton.class);
    view7f0803be = view;
    // Clicks are debounced, so rapid repeat taps do not open two dialogs or start the chat twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetailsActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.name = null;
    target.sex = null;
    target.id = null;
    target.stateButton = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    view7f0803be.setOnClickListener(null);
    view7f0803be = null;
  }
}
