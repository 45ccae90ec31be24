/*
 * Stand-in for WheelView (com.contrarywind) / Android-PickerView, which no reachable registry
 * serves: only the members this app calls, written from its callers.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
