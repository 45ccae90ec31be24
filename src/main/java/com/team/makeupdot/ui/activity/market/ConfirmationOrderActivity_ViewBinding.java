/*
 * Connects the order confirmation activity's fields to the views of its layout and wires six of
 * those views to one click handler; unbind undoes both. The constructor looks up each view by id
 * under the given root, casts it to the field's type and stores it on the activity. Clickable
 * views are also kept here so their listeners can be removed later. unbind may run only once,
 * after the constructor, and leaves every bound field of the activity null.
 */
package com.team.makeupdot.ui.activity.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.widget.StateButton;

/**
 * Binds the order confirmation screen: address, goods, payment method and total. The payment,
 * recharge, confirm, add-card, address and contact views also route their clicks to
 * onViewClicked(View).
 */
public class ConfirmationOrderActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is cleared first in unbind, which is how a repeated call is detected.
     */
    private ConfirmationOrderActivity target;

    /**
     * The click targets are kept so unbind can remove their listeners.
     */
    private View viewRecharge;
    private View viewLayPayment;
    private View viewLayAddBank;
    private View viewSure;
    private View viewLayAddress;
    private View viewContact;

    public ConfirmationOrderActivity_ViewBinding(ConfirmationOrderActivity target) {
        // Views are searched under the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id. Each required lookup throws an exception naming
     * the field when a view is missing or has another type, so a layout change that drops or
     * retypes one of these ids breaks the screen as soon as it opens.
     */
    public ConfirmationOrderActivity_ViewBinding(final ConfirmationOrderActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, so the view can be cast into the activity field and also
        // remembered for unbind.
        View view;
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
        // The description names both the field and the method, so a failure message shows which
        // binding needed the view.
        view = Utils.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onViewClicked'");
        target.recharge = Utils.castView(view, R.id.recharge, "field 'recharge'", TextView.class);
        viewRecharge = view;
        // Every listener forwards to the same onViewClicked, which tells the views apart by the
        // view it receives. The debouncing base class ignores a click that follows too closely
        // after one just handled, such as a double tap on confirm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // notBalance sits between clickable views but gets no listener.
        target.notBalance = Utils.findRequiredViewAsType(source, R.id.not_balance, "field 'notBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lay_payment, "field 'layPayment' and method 'onViewClicked'");
        target.layPayment = Utils.castView(view, R.id.lay_payment, "field 'layPayment'", RelativeLayout.class);
        viewLayPayment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_add_bank, "field 'layAddBank' and method 'onViewClicked'");
        target.layAddBank = Utils.castView(view, R.id.lay_add_bank, "field 'layAddBank'", RelativeLayout.class);
        viewLayAddBank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
        target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
        // sure is cast to the app's StateButton, so the layout must declare that widget type for
        // this id.
        target.sure = Utils.castView(view, R.id.sure, "field 'sure'", StateButton.class);
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.goodsHeader = Utils.findRequiredViewAsType(source, R.id.goods_header, "field 'goodsHeader'", ImageView.class);
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
        target.shopHeader = Utils.findRequiredViewAsType(source, R.id.shop_header, "field 'shopHeader'", ImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
        // Only the address row itself gets a listener; the content, prompt and receiver fields
        // inside it are bound without one.
        view = Utils.findRequiredView(source, R.id.lay_address, "field 'layAddress' and method 'onViewClicked'");
        target.layAddress = Utils.castView(view, R.id.lay_address, "field 'layAddress'", LinearLayout.class);
        viewLayAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layAddressContent = Utils.findRequiredViewAsType(source, R.id.lay_address_content, "field 'layAddressContent'", LinearLayout.class);
        target.addAddress = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'addAddress'", TextView.class);
        target.receiveName = Utils.findRequiredViewAsType(source, R.id.receive_name, "field 'receiveName'", TextView.class);
        target.receivePhone = Utils.findRequiredViewAsType(source, R.id.receive_phone, "field 'receivePhone'", TextView.class);
        target.receiveAddress = Utils.findRequiredViewAsType(source, R.id.receive_address, "field 'receiveAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.contact, "field 'contact' and method 'onViewClicked'");
        target.contact = Utils.castView(view, R.id.contact, "field 'contact'", ImageView.class);
        viewContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.deliveryWay = Utils.findRequiredViewAsType(source, R.id.delivery_way, "field 'deliveryWay'", TextView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local before clearing the field lets the rest of the method use
        // it, while a repeated call finds null and throws.
        ConfirmationOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the activity's references to its views, so activity code that runs
        // after unbind must not touch them.
        target.img = null;
        target.title = null;
        target.next = null;
        target.recharge = null;
        target.notBalance = null;
        target.layPayment = null;
        target.layAddBank = null;
        target.goodsPrice = null;
        target.label = null;
        target.payPrice = null;
        target.sure = null;
        target.goodsHeader = null;
        target.goodsName = null;
        target.shopHeader = null;
        target.shopName = null;
        target.layAddress = null;
        target.layAddressContent = null;
        target.addAddress = null;
        target.receiveName = null;
        target.receivePhone = null;
        target.receiveAddress = null;
        target.contact = null;
        target.deliveryWay = null;
        target.tip = null;

        // The saved views are used here because the activity fields were just cleared. Removing
        // the listeners stops the anonymous classes, which hold the activity, from staying
        // reachable through the views.
        viewRecharge.setOnClickListener(null);
        viewRecharge = null;
        viewLayPayment.setOnClickListener(null);
        viewLayPayment = null;
        viewLayAddBank.setOnClickListener(null);
        viewLayAddBank = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
        viewLayAddress.setOnClickListener(null);
        viewLayAddress = null;
        viewContact.setOnClickListener(null);
        viewContact = null;
    }
}
