/*
 * Connects MyCodeActivity's view fields to views found in its layout and sends clicks on save and
 * share to onViewClicked. The one-argument constructor searches the window's decor view, and each
 * required lookup fails if an id is missing or has the wrong type. unbind clears the fields and
 * the click listeners and may run only once.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class MyCodeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private MyCodeActivity target;

    /**
     * These views are kept so that unbind can remove their click listeners.
     */
    private View save;
    private View share;

    public MyCodeActivity_ViewBinding(MyCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyCodeActivity_ViewBinding(MyCodeActivity target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.imgCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'imgCode'", ImageView.class);
        target.layCode = Utils.findRequiredViewAsType(source, R.id.lay_code, "field 'layCode'", LinearLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
        this.save = view;
        // A DebouncingOnClickListener drops a click that arrives before an earlier click has
        // finished, so a quick double tap on save starts only one capture.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
        this.share = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyCodeActivity target = this.target;
        // A second call to unbind throws instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.name = null;
        target.imgCode = null;
        target.layCode = null;
        target.save = null;
        target.share = null;

        // Removing the listeners drops the references they hold to the activity.
        save.setOnClickListener(null);
        save = null;
        share.setOnClickListener(null);
        share = null;
    }
}
