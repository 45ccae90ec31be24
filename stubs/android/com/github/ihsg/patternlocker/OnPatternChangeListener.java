/*
 * Stand-in for PatternLocker (com.github.ihsg.patternlocker), which no reachable registry serves:
 * only the members this app calls, written from its callers.
 */
package com.github.ihsg.patternlocker;

import java.util.List;

/**
 * Progress of a pattern being drawn; the list holds the touched cell indexes (0-8, row by row).
 */
public interface OnPatternChangeListener {
    void onStart(PatternLockerView view);

    void onChange(PatternLockerView view, List<Integer> hitIndexList);

    void onComplete(PatternLockerView view, List<Integer> hitIndexList);

    void onClear(PatternLockerView view);
}
