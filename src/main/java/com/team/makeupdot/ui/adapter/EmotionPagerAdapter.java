/*
 * Hands a ready-built list of GridViews to a ViewPager; a page is attached to the container when
 * the pager asks for it and detached when it leaves, and the GridView itself is the page key.
 */
package com.team.makeupdot.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the emoji panel, one grid per page.
 */
public class EmotionPagerAdapter extends PagerAdapter {
    private final List<GridView> gridViews;

    public EmotionPagerAdapter(List<GridView> gridViews) {
        this.gridViews = gridViews;
    }

    @Override
    public int getCount() {
        return gridViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view as the key, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = gridViews.get(position);
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The GridView stays in the list, so the same instance is added again when the page
        // returns; removing it here keeps it from having two parents.
        container.removeView((View) object);
    }
}
