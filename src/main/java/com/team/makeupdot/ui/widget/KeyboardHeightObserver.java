package com.team.makeupdot.ui.widget;

/**
 * Told by KeyboardHeightProvider whenever the soft keyboard height changes; 0 means hidden.
 */
public interface KeyboardHeightObserver {

    void onKeyboardHeightChanged(int height, int orientation);
}
