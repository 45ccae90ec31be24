/*
 * Gives each staggered-grid card offsets from its span index: the outer columns get a double gap
 * on their outside edge and every inner edge a single one, so two neighbouring columns add up to
 * the same double gap as the screen edges.
 */
package com.team.makeupdot.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps between the cards of a staggered goods grid with spanCount columns; full-width rows
 * (the list header) get none.
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;

    public HomeItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // Full-span rows and items not yet given a span (index below zero) keep zero offsets.
        if (params.isFullSpan() || params.getSpanIndex() < 0) {
            return;
        }
        // Example: density 2 gives space 10 px; with spanCount 2, column 0 gets left 20 and right
        // 10, column 1 left 10 and right 20, so every gap is 20 px and each card has 20 px below
        // it.
        int space = (int) (5 * view.getResources().getDisplayMetrics().density);
        outRect.left = params.getSpanIndex() == 0 ? space * 2 : space;
        outRect.right = params.getSpanIndex() == spanCount - 1 ? space * 2 : space;
        outRect.bottom = space * 2;
    }
}
