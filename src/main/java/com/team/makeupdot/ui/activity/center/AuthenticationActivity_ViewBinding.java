/*
 * Connects AuthenticationActivity's nine view fields to views in its layout. Clicks on the auth
 * button are routed to onViewClicked through a DebouncingOnClickListener. The two constructors
 * differ only in the root view searched. unbind nulls every field, detaches the click listener and
 * may run only once.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.widget.StateButton;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  private View view7f080086;

  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.editCard = Utils.findRequiredViewAsType(source, R.id.edit_card, "field 'editCard'", EditText.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", TextView.class);
    // The auth view is fetched once as a plain View. That one instance is cast to StateButton for
    // the field and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.auth, "field 'auth' and method 'onViewClicked'");
    target.auth = Utils.castView(view, R.id.auth, "field 'auth'", StateButton.class);
    view7f080086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layName = Utils.findRequiredViewAsType(source, R.id.lay_name, "field 'layName'", LinearLayout.class);
    // The field again is bound to the send_code view, whose click handling the activity sets
    // itself.
    target.again = Utils.findRequiredViewAsType(source, R.id.send_code, "field 'again'", TextView.class);
    // view_code is bound without a type cast because its field is declared as View.
    target.view_code = Utils.findRequiredView(source, R.id.view_code, "field 'view_code'");
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    // Calling unbind twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.name = null;
    target.editCard = null;
    target.card = null;
    target.auth = null;
    target.layName = null;
    target.again = null;
    target.view_code = null;
    target.edit_code = null;

    // Only the auth button had a listener attached here, so only it is detached.
    view7f080086.setOnClickListener(null);
    view7f080086 = null;
  }
}
