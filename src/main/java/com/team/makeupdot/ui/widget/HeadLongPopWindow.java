package com.team.makeupdot.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.team.makeupdot.R;

/**
 * Bottom sheet opened by a long press on a group member's avatar. Everyone may mention the member
 * or send them an exclusive red packet; a manager of that member (isMy) may also bar or allow their
 * red packets and mute them.
 */
public class HeadLongPopWindow extends Dialog {
    private OnHeadLongClickListener listener;

    /**
     * isRedEnable: the member may currently take red packets, so the offer is to bar them.
     */
    public HeadLongPopWindow(Context context, boolean isMy, boolean isRedEnable) {
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.dialog_head_long);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        TextView redEnable = findViewById(R.id.red_enable);
        redEnable.setText(isRedEnable ? "禁止领红包" : "允许领红包");
        setRowVisible(redEnable, isMy);
        setRowVisible(findViewById(R.id.not_speak), isMy);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.remind).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onRemindClick();
            }
        });
        findViewById(R.id.red).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onRedClick();
            }
        });
        redEnable.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onRedEnableClick(isRedEnable);
            }
        });
        findViewById(R.id.not_speak).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onNotSpeekClick();
            }
        });
    }

    public void setListener(OnHeadLongClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides a menu row together with the divider line above it.
     */
    private static void setRowVisible(View row, boolean visible) {
        row.setVisibility(visible ? View.VISIBLE : View.GONE);
        ViewGroup parent = (ViewGroup) row.getParent();
        int index = parent.indexOfChild(row);
        if (index > 0 && !(parent.getChildAt(index - 1) instanceof TextView)) {
            parent.getChildAt(index - 1).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnHeadLongClickListener {
        void onRemindClick();

        void onRedClick();

        /**
         * true: bar the member from red packets; false: allow them again.
         */
        void onRedEnableClick(boolean b);

        void onNotSpeekClick();
    }
}
