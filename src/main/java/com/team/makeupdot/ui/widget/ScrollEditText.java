/*
 * Decides, for each touch event, whether the parent may steal the gesture. While the text can
 * scroll up or down, the parent is asked not to intercept. The request is released when the finger
 * lifts or the gesture is cancelled.
 */
package com.team.makeupdot.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Multi-line input inside a ScrollView: while its own text can scroll, it keeps the drag instead
 * of letting the page scroll.
 */
public class ScrollEditText extends AppCompatEditText {

    public ScrollEditText(Context context) {
        super(context);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // Short text that cannot scroll either way leaves the drag to the parent page.
            boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Releasing on up or cancel lets the next gesture start with the parent free to
                // scroll again.
                getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                getParent().requestDisallowInterceptTouchEvent(canScroll);
            }
        }
        return super.onTouchEvent(event);
    }
}
