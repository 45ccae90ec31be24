/*
 * Binds RequestAddressActivity's two display fields and two input fields through ButterKnife. It
 * also routes clicks from three preset layouts and the confirm button to the activity's
 * onViewClicked. All lookups are required, so the layout must contain every id with the expected
 * type before the constructor runs. unbind may be called once; it nulls the fields and removes all
 * four listeners.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class RequestAddressActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses it as the marker of a live binding.
     */
    private RequestAddressActivity target;

    /**
     * The four click views are held only for unbind, since the activity keeps no fields for them.
     */
    private View viewLayFormalDress;
    private View viewLayTestClothes;
    private View viewLayTestClothesTwo;
    private View viewSure;

    public RequestAddressActivity_ViewBinding(RequestAddressActivity target) {
        // Takes the window's decor view as the root, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public RequestAddressActivity_ViewBinding(final RequestAddressActivity target, View source) {
        this.target = target;

        // A missing id or wrong view type throws an IllegalStateException that names the quoted
        // field.
        target.oldAddress = Utils.findRequiredViewAsType(source, R.id.old_address, "field 'oldAddress'", TextView.class);
        target.oldImAddress = Utils.findRequiredViewAsType(source, R.id.old_im_address, "field 'oldImAddress'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
        target.imAddress = Utils.findRequiredViewAsType(source, R.id.im_address, "field 'imAddress'", EditText.class);
        View viewLayFormalDress = Utils.findRequiredView(source, R.id.lay_formal_dress, "method 'onViewClicked'");
        this.viewLayFormalDress = viewLayFormalDress;
        // All four listeners call the same handler, which picks the action from the clicked view's
        // id; the debounce drops a repeat click that arrives before the previous one is released.
        viewLayFormalDress.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View viewLayTestClothes = Utils.findRequiredView(source, R.id.lay_test_clothes, "method 'onViewClicked'");
        this.viewLayTestClothes = viewLayTestClothes;
        viewLayTestClothes.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View viewLayTestClothesTwo = Utils.findRequiredView(source, R.id.lay_test_clothes_two, "method 'onViewClicked'");
        this.viewLayTestClothesTwo = viewLayTestClothesTwo;
        viewLayTestClothesTwo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View viewSure = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
        this.viewSure = viewSure;
        viewSure.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RequestAddressActivity target = this.target;
        // A second call fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldAddress = null;
        target.oldImAddress = null;
        target.address = null;
        target.imAddress = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // activity.
        this.viewLayFormalDress.setOnClickListener(null);
        this.viewLayFormalDress = null;
        this.viewLayTestClothes.setOnClickListener(null);
        this.viewLayTestClothes = null;
        this.viewLayTestClothesTwo.setOnClickListener(null);
        this.viewLayTestClothesTwo = null;
        this.viewSure.setOnClickListener(null);
        this.viewSure = null;
    }
}
