/*
 * Focusable, animated drop-down inflated once with three rows; each row dismisses the menu and
 * opens its screen, the scan row only after camera permission is granted through
 * PermissionHelper's callback. show dims the given window and remembers it, and the overridden
 * dismiss restores it, so closing by a row, the back key or an outside touch all undim the screen.
 */
package com.team.makeupdot.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.team.makeupdot.R;
import com.team.makeupdot.ui.activity.ScanActivity;
import com.team.makeupdot.ui.activity.chat.AddFriendActivity;
import com.team.makeupdot.ui.activity.chat.ChoiceUserActivity;
import com.team.makeupdot.utils.PermissionHelper;

/**
 * The "+" menu of the message list: add a friend, start a group chat, scan a QR code.
 */
public class MessageAddPopWindow extends PopupWindow {
    /**
     * Set by show; while null, dismiss only closes the pop-up.
     */
    private Window window;

    public MessageAddPopWindow(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_message_add, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(true);
        // Focusable lets the back key and outside touches close the menu, both through dismiss.
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        view.findViewById(R.id.add_friend).setOnClickListener(v -> {
            dismiss();
            activity.startActivity(new Intent(activity, AddFriendActivity.class));
        });
        view.findViewById(R.id.create_group).setOnClickListener(v -> {
            dismiss();
            activity.startActivity(new Intent(activity, ChoiceUserActivity.class));
        });
        view.findViewById(R.id.scan).setOnClickListener(v -> {
            dismiss();
            PermissionHelper.getInstance().checkPermission("CAMERA", "相机", () -> activity.startActivity(new Intent(activity, ScanActivity.class)));
        });
    }

    /**
     * Drops down under the "+" button, against the right edge.
     */
    public void show(View anchor, Window window) {
        this.window = window;
        // measure(0, 0) is an unspecified measure, giving the menu's wrap-content width before it
        // is shown.
        getContentView().measure(0, 0);
        // Example: an anchor 120 px wide and a menu 400 px wide give -280, shifting the menu left
        // so its right edge lines up with the anchor's.
        int offsetX = anchor.getWidth() - getContentView().getMeasuredWidth();
        WindowManager.LayoutParams params = window.getAttributes();
        // The activity window's alpha drops to 0.6 while the menu is up; dismiss sets it back to 1
        // and clears the dim flag.
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        showAsDropDown(anchor, offsetX, 0);
    }

    @Override
    public void dismiss() {
        // The pop-up closes first, then the remembered window gets full alpha and loses the dim
        // flag.
        super.dismiss();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1f;
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
    }
}
