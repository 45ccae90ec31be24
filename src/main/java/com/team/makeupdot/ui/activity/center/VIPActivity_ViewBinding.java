/*
 * Wires VIPActivity's bound views and its retry click, in the form of ButterKnife's generated
 * binders. The constructor looks up each view by id in the source view and stores it in the
 * activity's fields, and unbind clears them again. The binder keeps the activity and the click
 * view until unbind; calling unbind a second time throws.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class VIPActivity_ViewBinding implements Unbinder {
    private VIPActivity target;

    private View view7f080073;

    public VIPActivity_ViewBinding(VIPActivity target) {
        // The one-argument form searches the activity window's whole decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public VIPActivity_ViewBinding(final VIPActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the layout lacks the id
        // or the view has another type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        target.layEmpty = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'layEmpty'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.again, "method 'onViewClicked'");
        view7f080073 = view;
        // The debouncing listener filters rapid repeated taps before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VIPActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.img = null;
        target.tip = null;
        target.layEmpty = null;
        target.progress = null;

        // Removing the listener stops the view from referring to the released activity.
        view7f080073.setOnClickListener(null);
        view7f080073 = null;
    }
}
