package com.team.makeupdot.ui.widget;

import android.app.Activity;
import android.content.Context;

/**
 * Shows the app-wide notices (login expired, account blocked) as a TipDialog, one at a time: while
 * one is on screen, further requests (several failing calls at once) are dropped.
 */
public class MSDialogManager {
    private static TipDialog current;

    private MSDialogManager() {
    }

    public static MSDialogManager newInstance() {
        return new MSDialogManager();
    }

    /**
     * An empty cancelText gives a single button.
     */
    public void showDialog(Context context, String msg, String cancelText, String sureText, OnSureClickListener listener) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (current != null && current.isShowing()) {
            return;
        }
        TipDialog dialog = new TipDialog(context);
        dialog.setOnDialogClickListener(() -> {
            current = null;
            if (listener != null) {
                listener.onSureClick();
            }
        });
        dialog.setOnCancelClickListener(() -> current = null);
        current = dialog;
        dialog.show("提示", msg, cancelText, sureText);
    }

    public interface OnSureClickListener {
        void onSureClick();
    }
}
