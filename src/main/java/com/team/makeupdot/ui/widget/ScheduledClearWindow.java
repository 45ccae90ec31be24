/*
 * Shows a bottom sheet of clean-up intervals for a chat. Each call to show rebuilds one row per
 * entry in SECONDS and highlights the row whose label equals the caller's current label. It then
 * dims the host window and slides the sheet up from the bottom. Tapping a row closes the sheet and
 * passes that row's seconds to the listener. The overridden dismiss restores the window however
 * the sheet closes.
 */
package com.team.makeupdot.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.team.makeupdot.R;
import com.team.makeupdot.utils.Utils;

/**
 * Choice of the automatic clean-up time of a chat, in seconds (0 turns it off). Each option is
 * labelled as the chat info screen labels the current setting, which is shown highlighted.
 */
public class ScheduledClearWindow extends PopupWindow {
    /**
     * Rows appear in this order: off, 30 s, 5 min, 1 h, 1 day (86400) and 1 week (604800).
     */
    private static final int[] SECONDS = {0, 30, 5 * 60, 60 * 60, 24 * 60 * 60, 7 * 24 * 60 * 60};
    private final Activity activity;
    private final LinearLayout options;
    /**
     * Saved by show so that dismiss can undo the dimming. It stays null until the first show, so
     * an earlier dismiss only closes the popup.
     */
    private Window window;
    private OnSelectedClickListener onSelectedClickListener;

    public ScheduledClearWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_scheduled_clear, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        options = view.findViewById(R.id.options);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }

    public void show(String currentLabel, View anchor, Window window) {
        this.window = window;
        // Rows are rebuilt on every show, so clearing first stops repeated calls from stacking
        // duplicate rows.
        options.removeAllViews();
        // A row height of 52dp converted to pixels; at density 3 this is 156 px.
        int height = (int) (52 * activity.getResources().getDisplayMetrics().density);
        for (int seconds : SECONDS) {
            String label = Utils.second2String(seconds);
            TextView option = new TextView(activity);
            option.setGravity(Gravity.CENTER);
            option.setText(label);
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The match is made on label text, so currentLabel must come from the same
            // Utils.second2String formatting. If no label matches, no row is highlighted.
            option.setTextColor(ContextCompat.getColor(activity, TextUtils.equals(label, currentLabel) ? R.color.colorPrimary : R.color.text_black));
            option.setOnClickListener(v -> {
                dismiss();
                if (onSelectedClickListener != null) {
                    // Each row's lambda captures its own loop value, so the second row reports 30.
                    onSelectedClickListener.onSelected(seconds);
                }
            });
            options.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // The whole host window is faded to 60% opacity and dimmed behind the popup while the
        // sheet is open.
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // Cancel, an outside tap and a row choice all end up here, so the window returns to full
        // opacity in every case.
        super.dismiss();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1f;
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
    }

    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;
    }

    public interface OnSelectedClickListener {
        void onSelected(int seconds);
    }
}
