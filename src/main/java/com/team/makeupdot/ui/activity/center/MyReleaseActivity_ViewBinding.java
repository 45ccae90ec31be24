/*
 * Connects MyReleaseActivity to its layout. The constructor looks up each required view in source
 * and assigns it to the activity's fields, then attaches click handlers to the two tab containers;
 * unbind reverses all of it. The one-argument constructor uses the window's decor view as source,
 * so it needs the content view to be set already. laySaleView and layShelfView keep the clickable
 * views so unbind can detach their listeners.
 */
package com.team.makeupdot.ui.activity.center;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;

public class MyReleaseActivity_ViewBinding implements Unbinder {
  private MyReleaseActivity target;

  private View laySaleView;

  private View layShelfView;

  public MyReleaseActivity_ViewBinding(MyReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyReleaseActivity_ViewBinding(final MyReleaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a layout mismatch fails at bind time.
    target.sale = Utils.findRequiredViewAsType(source, R.id.sale, "field 'sale'", TextView.class);
    target.dividerSale = Utils.findRequiredView(source, R.id.divider_sale, "field 'dividerSale'");
    target.shelf = Utils.findRequiredViewAsType(source, R.id.shelf, "field 'shelf'", TextView.class);
    target.dividerShelf = Utils.findRequiredView(source, R.id.divider_shelf, "field 'dividerShelf'");
    target.goodList = Utils.findRequiredViewAsType(source, R.id.good_list, "field 'goodList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_sale, "method 'onViewClicked'");
    laySaleView = view;
    // DebouncingOnClickListener drops taps that follow too quickly. Both tabs call the same
    // onViewClicked, which switches on the id of the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_shelf, "method 'onViewClicked'");
    layShelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyReleaseActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sale = null;
    target.dividerSale = null;
    target.shelf = null;
    target.dividerShelf = null;
    target.goodList = null;
    target.refresh = null;

    // Listeners are removed so the tab views no longer reach the activity.
    laySaleView.setOnClickListener(null);
    laySaleView = null;
    layShelfView.setOnClickListener(null);
    layShelfView = null;
  }
}
