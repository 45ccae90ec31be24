/*
 * Connects a SaveImgPopWindow to the views in its content view. The constructor looks up five
 * required views and stores the QR entry in target.code. It gives each view a debouncing listener
 * that calls target.onViewClicked with the tapped view. unbind detaches all five listeners and
 * drops every reference, and it may run only once per binding, since a second call throws. The
 * popup itself decides what each entry does by checking the view id in onViewClicked.
 */
package com.team.makeupdot.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

/**
 * Binds the image menu's QR entry and routes the forward, cancel, collect, save and QR entries to
 * onViewClicked(View). The source is the popup's content view.
 */
public class SaveImgPopWindow_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the guard in unbind relies on this to detect a second call.
     */
    private SaveImgPopWindow target;

    /**
     * The click targets are kept so unbind can remove their listeners.
     */
    private View viewCode;
    private View viewForward;
    private View viewCancel;
    private View viewCollection;
    private View viewSave;

    public SaveImgPopWindow_ViewBinding(final SaveImgPopWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source; the description string only
        // feeds that error message.
        view = Utils.findRequiredView(source, R.id.code, "field 'code' and method 'onViewClicked'");
        // castView throws if the view found is not a TextView, so the layout must use a TextView
        // for this id.
        target.code = Utils.castView(view, R.id.code, "field 'code'", TextView.class);
        viewCode = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forward, "method 'onViewClicked'");
        viewForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collection, "method 'onViewClicked'");
        viewCollection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SaveImgPopWindow target = this.target;
        // Unbinding twice is a programming error and fails loudly instead of silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the popup's reference so it no longer holds the view after unbinding.
        target.code = null;

        viewCode.setOnClickListener(null);
        viewCode = null;
        viewForward.setOnClickListener(null);
        viewForward = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewCollection.setOnClickListener(null);
        viewCollection = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
