/*
 * Connects the shop details activity's fields to its layout and sends two views' clicks to one
 * handler; unbind reverses both. Every view is looked up by id under the given root and cast to
 * its field type, and a missing id or wrong type throws during construction. unbind may run only
 * once.
 */
package com.team.makeupdot.ui.activity.market;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

/**
 * Binds the shop page's web view and its error panel; the contact icon and the reload button
 * route their clicks to onViewClicked(View).
 */
public class ShopDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, so a second call throws.
     */
    private ShopDetailsActivity target;

    /**
     * The click targets are kept so unbind can remove their listeners.
     */
    private View viewContacts;
    private View viewAgain;

    public ShopDetailsActivity_ViewBinding(ShopDetailsActivity target) {
        // Views are searched under the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ShopDetailsActivity_ViewBinding(final ShopDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        // contacts is both a field and a click target. again is click-only, so after binding it is
        // reachable only through viewAgain.
        view = Utils.findRequiredView(source, R.id.contacts, "field 'contacts' and method 'onViewClicked'");
        target.contacts = Utils.castView(view, R.id.contacts, "field 'contacts'", ImageView.class);
        viewContacts = view;
        // Both listeners call onViewClicked, which tells them apart by the view passed in. The
        // debouncing base drops clicks that follow too closely after one just handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.layEmpty = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'layEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.again, "method 'onViewClicked'");
        viewAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShopDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.tip = null;
        target.contacts = null;
        target.webView = null;
        target.layEmpty = null;

        // Listeners are removed through the saved views, because the activity's contacts field is
        // already null and again never had a field.
        viewContacts.setOnClickListener(null);
        viewContacts = null;
        viewAgain.setOnClickListener(null);
        viewAgain = null;
    }
}
