/*
 * Connects DeliverActivity to its layout. The constructor finds each annotated view in a root
 * view, casts it to the field's type and stores it in the activity. The five clickable views get a
 * debouncing listener that passes the tapped view to onViewClicked, which switches on its id. The
 * clickable views are also kept in this object's fields so unbind can remove their listeners.
 * unbind clears every activity field and listener, and throws if called a second time.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.makeupdot.R;

public class DeliverActivity_ViewBinding implements Unbinder {
  private DeliverActivity target;

  private View logisticsDeliverView;
  private View notLogisticsView;
  private View logisticsView;
  private View scanView;
  private View deliverView;

  public DeliverActivity_ViewBinding(DeliverActivity target) {
    // When only the activity is given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeliverActivity_ViewBinding(final DeliverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is not in the layout or the view has another type;
    // the quoted text names the field in that error.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.isNew = Utils.findRequiredViewAsType(source, R.id.isNew, "field 'isNew'", TextView.class);
    target.receiveName = Utils.findRequiredViewAsType(source, R.id.receive_name, "field 'receiveName'", TextView.class);
    target.receivePhone = Utils.findRequiredViewAsType(source, R.id.receive_phone, "field 'receivePhone'", TextView.class);
    target.receiveAddress = Utils.findRequiredViewAsType(source, R.id.receive_address, "field 'receiveAddress'", TextView.class);
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and kept here for the listener.
    view = Utils.findRequiredView(source, R.id.logistics_deliver, "field 'logisticsDeliver' and method 'onViewClicked'");
    target.logisticsDeliver = Utils.castView(view, R.id.logistics_deliver, "field 'logisticsDeliver'", TextView.class);
    logisticsDeliverView = view;
    // The listener passes the clicked view itself, p0, so onViewClicked can tell by its id which
    // button fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_logistics, "field 'notLogistics' and method 'onViewClicked'");
    target.notLogistics = Utils.castView(view, R.id.not_logistics, "field 'notLogistics'", TextView.class);
    notLogisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logistics, "field 'logistics' and method 'onViewClicked'");
    target.logistics = Utils.castView(view, R.id.logistics, "field 'logistics'", TextView.class);
    logisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.logisticsCode = Utils.findRequiredViewAsType(source, R.id.logistics_code, "field 'logisticsCode'", EditText.class);
    target.layLogistics = Utils.findRequiredViewAsType(source, R.id.lay_logistics, "field 'layLogistics'", LinearLayout.class);
    // scan and deliver have no field in the activity; they are kept only here, for their
    // listeners.
    view = Utils.findRequiredView(source, R.id.scan, "method 'onViewClicked'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deliver, "method 'onViewClicked'");
    deliverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeliverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call hits the exception above instead of touching the
    // activity again.
    this.target = null;

    // Nulling the view fields stops the activity from holding on to its views after unbinding.
    target.header = null;
    target.name = null;
    target.price = null;
    target.isNew = null;
    target.receiveName = null;
    target.receivePhone = null;
    target.receiveAddress = null;
    target.logisticsDeliver = null;
    target.notLogistics = null;
    target.logistics = null;
    target.logisticsCode = null;
    target.layLogistics = null;

    // Removing each listener drops the reference to the activity that the anonymous listener
    // holds.
    logisticsDeliverView.setOnClickListener(null);
    logisticsDeliverView = null;
    notLogisticsView.setOnClickListener(null);
    notLogisticsView = null;
    logisticsView.setOnClickListener(null);
    logisticsView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    deliverView.setOnClickListener(null);
    deliverView = null;
  }
}
