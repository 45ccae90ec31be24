/*
 * Looks up the grid and refresh layout in the inflated source view and assigns them to the
 * fragment. unbind clears them and may run only once: a second call throws IllegalStateException.
 */
package com.team.makeupdot.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;

public class HomeClassifyIndexFragment_ViewBinding implements Unbinder {
  private HomeClassifyIndexFragment target;

  public HomeClassifyIndexFragment_ViewBinding(HomeClassifyIndexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeClassifyIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsList = null;
    target.refresh = null;
  }
}
