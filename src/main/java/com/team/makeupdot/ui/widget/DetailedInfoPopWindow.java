/*
 * Shows a full-width bottom action sheet for a friend's profile and dims the host window between
 * show and dismiss. Each action closes the sheet and then calls its OnMenuClickListener method. No
 * state is passed, so the listener decides what each action does.
 */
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
import android.widget.TextView;

import com.team.makeupdot.R;

/**
 * Actions on a friend's profile: recommend the friend as a card, add to or remove from the
 * blacklist, delete the friend.
 */
public class DetailedInfoPopWindow extends PopupWindow {
    private final View view;
    private Window window;
    private OnMenuClickListener onMenuClickListener;

    /**
     * isBlackList only chooses the blacklist row's label, and only here. A change in blacklist
     * state shows up only in a newly created instance.
     */
    public DetailedInfoPopWindow(Activity activity, boolean isBlackList) {
        super(activity);
        view = LayoutInflater.from(activity).inflate(R.layout.pop_detailed_info, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.blacklist)).setText(isBlackList ? "移出黑名单" : "加入黑名单");
        view.findViewById(R.id.send).setOnClickListener(v -> {
            dismiss();
            if (onMenuClickListener != null) {
                onMenuClickListener.sendClick();
            }
        });
        view.findViewById(R.id.blacklist).setOnClickListener(v -> {
            dismiss();
            if (onMenuClickListener != null) {
                onMenuClickListener.blackListClick();
            }
        });
        view.findViewById(R.id.delete).setOnClickListener(v -> {
            dismiss();
            if (onMenuClickListener != null) {
                onMenuClickListener.deleteClick();
            }
        });
    }

    /**
     * window must be non-null. The same window is kept so dismiss can undo the dimming.
     */
    public void show(View anchor, Window window) {
        this.window = window;
        WindowManager.LayoutParams params = window.getAttributes();
        // Alpha 0.6 dims the activity behind the sheet until dismiss restores 1.
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss that runs before any show.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1f;
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public interface OnMenuClickListener {
        void sendClick();

        void blackListClick();

        void deleteClick();
    }
}
