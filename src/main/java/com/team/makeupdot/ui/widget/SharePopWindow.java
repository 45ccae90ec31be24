package com.team.makeupdot.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.team.makeupdot.R;

/**
 * Where to send a QR code card: to WeChat, or to a friend or group in this app. The WeChat choice
 * closes the menu at once; the in-app choice leaves it open while the card is prepared, and the
 * caller closes it with the listener's dismiss() once the card is ready.
 */
public class SharePopWindow extends PopupWindow {
    private final View view;
    private Window window;
    private OnMenuClickListener onMenuClickListener;

    public SharePopWindow(Activity activity) {
        super(activity);
        view = LayoutInflater.from(activity).inflate(R.layout.pop_share, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.wechat).setOnClickListener(v -> {
            dismiss();
            if (onMenuClickListener != null) {
                onMenuClickListener.weChatClick();
            }
        });
        view.findViewById(R.id.mine).setOnClickListener(v -> {
            if (onMenuClickListener != null) {
                onMenuClickListener.mineClick();
            }
        });
    }

    public void show(View anchor, Window window) {
        this.window = window;
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1f;
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
        onMenuClickListener.popWindow = this;
    }

    public abstract static class OnMenuClickListener {
        private SharePopWindow popWindow;

        public abstract void weChatClick();

        public abstract void mineClick();

        /**
         * Closes the menu, if it is still open.
         */
        public void dismiss() {
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
            }
        }
    }
}
