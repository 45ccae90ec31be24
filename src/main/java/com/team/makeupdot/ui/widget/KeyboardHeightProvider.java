/*
 * The constructor sets up the pop-up with resize soft-input mode and registers a layout listener
 * on its content. start shows it over the activity's content view; from then on each layout pass
 * computes the keyboard height and hands it, with the current orientation, to the observer. close
 * drops the observer before dismissing, so later passes report to no one. Heights never go below
 * zero.
 */
package com.team.makeupdot.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard: an invisible, zero-width pop-up as tall as the window resizes with
 * the keyboard, and the part of the screen below its visible frame is the keyboard height.
 */
public class KeyboardHeightProvider extends PopupWindow {
    private final Activity activity;
    private final View popupView;
    private final View parentView;
    private KeyboardHeightObserver observer;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new LinearLayout(activity);
        popupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(popupView);
        // Adjust-resize makes the pop-up's window shrink when the keyboard opens, which is what
        // the layout listener measures.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // INPUT_METHOD_NEEDED lets the pop-up stay on screen alongside the keyboard and be laid
        // out with it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        parentView = activity.findViewById(android.R.id.content);
        // Zero width gives the pop-up no area, so it neither covers nor takes touches from the
        // activity.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(this::handleOnGlobalLayout);
    }

    /**
     * Shows the measuring pop-up; it needs the activity window attached, so callers post it.
     */
    public void start() {
        // Repeated start calls do nothing while showing, and the call is skipped until the content
        // view has a window token.
        if (!isShowing() && parentView != null && parentView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void close() {
        observer = null;
        dismiss();
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    private void handleOnGlobalLayout() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        // Example: screen height 2340 px and visible frame bottom 1440 give 900 px; a bottom at or
        // past the screen height gives 0.
        int keyboardHeight = Math.max(0, screenSize.y - rect.bottom);
        if (observer != null) {
            observer.onKeyboardHeightChanged(keyboardHeight, activity.getResources().getConfiguration().orientation);
        }
    }
}
