package com.team.makeupdot.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line text that scrolls sideways (the group notice bar) between startScroll and stopScroll,
 * without needing focus.
 */
public class MarqueeTextView extends AppCompatTextView {
    private boolean scrolling;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    public void startScroll() {
        scrolling = true;
        setSelected(true);
    }

    public void stopScroll() {
        scrolling = false;
        setSelected(false);
    }

    /**
     * The platform only runs a marquee on a focused or selected view; reporting focus while
     * scrolling keeps it running when the input box takes the real focus.
     */
    @Override
    public boolean isFocused() {
        return scrolling || super.isFocused();
    }
}
