/*
 * Builds a 4×3 keypad in code, with no layout file: a vertical LinearLayout of four horizontal
 * rows filled from KEYS row by row. The grey background shows through the top and left margins
 * between keys as grid lines. Digit keys pass their digit to CallBack.clickNum, and the delete key
 * calls deleteNum. The blank key gets no click listener.
 */
package com.team.makeupdot.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Numeric keypad for the payment password: 1 to 9, then a blank key, 0 and a delete key.
 */
public class CustomNumKeyView extends LinearLayout {
    /**
     * A key's index is row * 3 + column, so index 9 is the blank key and 11 is delete. The
     * listener tells digits from delete by string length 1.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    private CallBack callBack;

    public CustomNumKeyView(Context context) {
        this(context, null);
    }

    public CustomNumKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D8D8D8"));
        // The gap is one dp truncated to whole pixels but never below 1 px. Density 2.75 gives 2
        // px, and 0.75 gives 1 px.
        int gap = Math.max(1, (int) getResources().getDisplayMetrics().density);
        int height = (int) (52 * getResources().getDisplayMetrics().density);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            lineParams.topMargin = gap;
            addView(line, lineParams);
            for (int column = 0; column < 3; column++) {
                String key = KEYS[row * 3 + column];
                TextView keyView = new TextView(context);
                keyView.setGravity(Gravity.CENTER);
                keyView.setText(key);
                keyView.setTextColor(Color.BLACK);
                // Single-character keys, meaning the digits, use 22sp. The delete label and the
                // empty key use 16sp.
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() == 1 ? 22 : 16);
                // The blank key uses the same grey as the background, so it reads as an empty
                // cell.
                keyView.setBackgroundColor(key.isEmpty() ? Color.parseColor("#D8D8D8") : Color.WHITE);
                LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                if (column > 0) {
                    keyParams.leftMargin = gap;
                }
                line.addView(keyView, keyParams);
                if (key.isEmpty()) {
                    continue;
                }
                keyView.setOnClickListener(v -> {
                    if (callBack == null) {
                        return;
                    }
                    // Length is the only test, so any single-character entry added to KEYS becomes
                    // a digit key.
                    if (key.length() == 1) {
                        callBack.clickNum(key);
                    } else {
                        callBack.deleteNum();
                    }
                });
            }
        }
    }

    public void setOnCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void clickNum(String num);

        void deleteNum();
    }
}
