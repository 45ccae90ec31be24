/*
 * Builds a number pad of Buttons in code, adds it once at the bottom of the activity's content
 * frame, and sends every press through onKey. attachTo must be called before any key types
 * anything. It takes the input off the system keyboard and can be called again to move typing to
 * another input while the same pad stays. A layout listener on the content frame hides the pad
 * whenever no attached input is being shown. 确定 leaves the pad up and runs onOkClick, while 取消
 * hides it and runs onCancelClick.
 */
package com.team.makeupdot.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A number keyboard for amounts, shown at the bottom of the activity in place of the system
 * keyboard. It types into the input last attached, allows one decimal point and two decimals, and
 * hides itself when that input is no longer on screen. 确定 and 取消 run the callbacks the screen
 * set.
 */
public class KeyboardUtil {

    /**
     * Rows top to bottom as they are laid out. Each label is both the button text and the value
     * onKey switches on, so renaming a label changes what the key does.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {".", "0", "删除"},
            {"取消", "确定"}
    };

    private final Activity activity;
    private LinearLayout keyboardView;
    private EditText editText;
    private Runnable onOkClick;
    private Runnable onCancelClick;
    /**
     * Runs on every layout pass of the content frame. It hides a visible pad when the input is
     * gone from screen, for example when the input or one of its parents becomes GONE, and also
     * when no input has been attached.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
        if (keyboardView != null && keyboardView.getVisibility() == View.VISIBLE
                && (editText == null || !editText.isShown())) {
            keyboardView.setVisibility(View.GONE);
        }
    };

    public KeyboardUtil(Activity activity) {
        this.activity = activity;
    }

    public void setOnOkClick(Runnable onOkClick) {
        this.onOkClick = onOkClick;
    }

    public void setOnCancelClick(Runnable onCancelClick) {
        this.onCancelClick = onCancelClick;
    }

    /**
     * Types into this input from now on and shows the keyboard.
     */
    public void attachTo(EditText editText) {
        this.editText = editText;
        // Focusing the input no longer opens the system keyboard, and the hide call below closes
        // one that is already open.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // The pad and the layout listener are created only on the first attach, so later attaches
        // reuse them and the listener is registered once.
        if (keyboardView == null) {
            keyboardView = createKeyboard(activity);
            FrameLayout content = activity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            content.addView(keyboardView, params);
            content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        keyboardView.setVisibility(View.VISIBLE);
    }

    private LinearLayout createKeyboard(Context context) {
        LinearLayout keyboard = new LinearLayout(context);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // Clickable, so touches on the gaps between keys are taken by the pad instead of reaching
        // the views beneath it.
        keyboard.setClickable(true);
        int height = (int) Utils.dp2px(context, 48);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setOnClickListener(v -> onKey(key));
                // Width 0 with weight 1 splits each row evenly: a third of the width for each of
                // three keys, and half each for 取消 and 确定.
                line.addView(button, new LinearLayout.LayoutParams(0, height, 1));
            }
            keyboard.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return keyboard;
    }

    private void onKey(String key) {
        switch (key) {
            case "确定":
                if (onOkClick != null) {
                    onOkClick.run();
                }
                // 确定 does not hide the pad; what happens next is left to onOkClick.
                return;
            case "取消":
                keyboardView.setVisibility(View.GONE);
                if (onCancelClick != null) {
                    onCancelClick.run();
                }
                return;
            default:
                break;
        }
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        // A selection of -1 (no cursor) becomes 0, and end is never below start, so delete and
        // replace always get an ordered range.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), start);
        if ("删除".equals(key)) {
            // A selection is deleted whole; otherwise the one character before the cursor goes,
            // and at position 0 nothing happens.
            if (end > start) {
                editable.delete(start, end);
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
            return;
        }
        String text = editable.toString();
        int dot = text.indexOf('.');
        if (".".equals(key)) {
            if (dot >= 0) {
                return;
            }
            // A point is refused if the text has one anywhere, even inside the selection being
            // replaced. At the very start it is entered as "0.", so "5" with the cursor at 0
            // becomes "0.5".
            editable.replace(start, end, start == 0 ? "0." : ".");
            return;
        }
        // A digit is refused after the point once two characters follow it. Example: "12.34" has
        // length 5 and the point at 2, so 5 - 2 = 3 > 2 blocks another digit, while "12.3" gives 2
        // and allows one. Digits before the point are always accepted.
        if (dot >= 0 && start > dot && text.length() - dot > 2) {
            return;
        }
        editable.replace(start, end, key);
    }
}
