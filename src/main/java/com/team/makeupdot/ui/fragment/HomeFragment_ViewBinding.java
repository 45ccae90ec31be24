/*
 * Binds the tab layout, pager and publish button, and sends clicks on publish, sweep and search to
 * onViewClicked. The clicked views are kept so unbind can detach their listeners before dropping
 * every reference.
 */
package com.team.makeupdot.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.team.makeupdot.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View publishView;

  private View sweepView;

  private View searchView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    // publish is both a bound field and a click target, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.publish, "field 'publish' and method 'onViewClicked'");
    target.publish = Utils.castView(view, R.id.publish, "field 'publish'", ImageView.class);
    publishView = view;
    // The debouncing listener ignores a click that closely follows another, so a quick double tap
    // starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sweep, "method 'onViewClicked'");
    sweepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.publish = null;

    // Removing the listeners stops these views from keeping a path back to the fragment once it is
    // unbound.
    publishView.setOnClickListener(null);
    publishView = null;
    sweepView.setOnClickListener(null);
    sweepView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
