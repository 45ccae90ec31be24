/*
 * Both methods share one static lastClickTime, so a click accepted by either one counts against
 * the other; only accepted clicks move the stamp.
 */
package com.team.makeupdot.utils;

import java.util.Calendar;

public class DoubleClickUtils {
	/**
	 * 快速重复点击判断
	 */
	private static final int MIN_CLICK_DELAY_TIME = 1000;
	private static long lastClickTime = 0;

	public static boolean isDouble() {
		boolean flag = false;
		long curClickTime = Calendar.getInstance().getTimeInMillis();
		// With clicks at 0 and then 600 ms, the second is rejected and the stamp stays at 0. A
		// third click at 1000 ms then passes.
		if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
			lastClickTime = curClickTime;
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}
	/**
	 * The minimum gap between accepted clicks, in milliseconds; pass 500 for half a second.
	 */
	public static boolean isDouble(int minGapMillis) {
		boolean flag = false;
		long curClickTime = Calendar.getInstance().getTimeInMillis();
		if ((curClickTime - lastClickTime) >= minGapMillis) {
			lastClickTime = curClickTime;
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}
}
