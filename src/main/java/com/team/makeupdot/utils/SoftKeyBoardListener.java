/*
 * Hooks a global layout listener onto the activity's decor view and, on each layout, compares the
 * window's visible display height with the last height it recorded. A drop of more than 200 px is
 * reported as the keyboard showing, with the drop as its height. A rise of more than 200 px is
 * reported as it hiding. Smaller changes fire nothing and keep the recorded height.
 */
package com.team.makeupdot.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells a screen when the soft keyboard opens or closes, from changes in the visible height of its
 * window. A change of more than 200 px counts as the keyboard.
 */
public class SoftKeyBoardListener {

    private final View rootView;
    /**
     * Baseline height for the next comparison. 0 means no layout has been seen yet.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // The first layout only records the baseline, so no event fires for it.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            if (rootViewVisibleHeight == visibleHeight) {
                return;
            }
            // For example, with a baseline of 1920 and a visible height of 1100 the drop is 820,
            // so keyBoardShow(820) fires and 1100 becomes the baseline. A later return to 1920 is
            // a rise of 820 and calls keyBoardHide.
            if (rootViewVisibleHeight - visibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
            } else if (visibleHeight - rootViewVisibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardHide();
                }
                rootViewVisibleHeight = visibleHeight;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        // The layout callback captures this instance, so the view tree keeps it alive after this
        // method returns.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        // Set after the constructor has registered the callback. A layout before this point sees a
        // null listener and only updates the baseline.
        softKeyBoardListener.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide();
    }
}
