/*
 * Three four-entry size tables; at each index, title is content plus 2 and content is tip plus 2.
 */
package com.team.makeupdot.utils;

public class FontSizeConstants {
	public static final  int[] titleFontSize={14,16,18,20};
	public static final  int[] contentFontSize={12,14,16,18};
	public static final  int[] tipFontSize={10,12,14,16};
}
