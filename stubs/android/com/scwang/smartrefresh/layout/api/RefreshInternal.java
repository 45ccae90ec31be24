/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no reachable
 * registry serves: only the members this app calls, written from its callers.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * A header or footer: the view shown while refreshing or loading.
 */
public interface RefreshInternal {

    View getView();

    void setPrimaryColors(int... colors);

    /**
     * Shows the text for a state: 0 idle, 1 working, 2 finished, 3 no more data.
     */
    void onStateChanged(int state);
}
