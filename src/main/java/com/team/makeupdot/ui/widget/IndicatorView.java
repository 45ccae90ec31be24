/*
 * Centred horizontal row of oval dots, built by initIndicator and recoloured by
 * playByStartPointToNext. The selection lives only in the dots' backgrounds, so callers must pass
 * the page that was selected before as startPosition.
 */
package com.team.makeupdot.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of page dots under the emoji pager; the dot of the current page is dark.
 */
public class IndicatorView extends LinearLayout {
    /**
     * Darker grey marks the current page, lighter grey the others.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#808080");
    private static final int COLOR_NORMAL = Color.parseColor("#D8D8D8");

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * One dot per page, the first selected.
     */
    public void initIndicator(int count) {
        // Clears earlier dots so a second call rebuilds the row for the new count instead of
        // appending.
        removeAllViews();
        // Dots are 6 dp with half that as margin on each side, so neighbours sit one dot apart; at
        // density 2 that is 12 px dots 12 px apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dot.setLayoutParams(params);
            dot.setBackground(dot(i == 0));
            addView(dot);
        }
    }

    /**
     * Moves the selection from the dot of page startPosition to the dot of page nextPosition.
     */
    public void playByStartPointToNext(int startPosition, int nextPosition) {
        // Out-of-range positions, such as -1 or one past the last dot, are skipped instead of
        // throwing.
        if (startPosition >= 0 && startPosition < getChildCount()) {
            getChildAt(startPosition).setBackground(dot(false));
        }
        if (nextPosition >= 0 && nextPosition < getChildCount()) {
            getChildAt(nextPosition).setBackground(dot(true));
        }
    }

    /**
     * A new drawable per call, so recolouring one dot never changes another.
     */
    private GradientDrawable dot(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        return drawable;
    }
}
