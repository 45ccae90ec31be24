/*
 * Shows a full-width bottom sheet for typing the payment SMS code, and dims the host window while
 * it is open. The constructor wires the close, resend and confirm buttons and builds the 60-second
 * CountDownTimer. show fills in the masked phone tip, optionally starts the countdown and displays
 * the sheet. dismiss cancels the timer, resets the resend link and brings the window back to full
 * brightness. Resend and confirm only forward to the OnCodeClickListener. Confirm stops at a toast
 * instead when the trimmed input is empty.
 */
package com.team.makeupdot.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.team.makeupdot.R;

/**
 * Bottom sheet for the SMS code of a bank-card payment. The resend link counts down 60 s; once it
 * is free again a tap hands the caller the link and its timer, and the caller starts the timer
 * when the new code is on its way.
 */
public class BankCodePopWindow extends PopupWindow {
    private final TextView tip;
    private final EditText code;
    private final TextView again;
    private final CountDownTimer timer;
    private Window window;
    private OnCodeClickListener onCodeClickListener;

    public BankCodePopWindow(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_bank_code, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(true);
        setFocusable(true);
        // ADJUST_RESIZE lets the keyboard push the sheet up, so the code field stays visible while
        // typing.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAnimationStyle(R.style.pop_anim_style);
        tip = view.findViewById(R.id.tip);
        code = view.findViewById(R.id.code);
        again = view.findViewById(R.id.again);
        // The timer ticks once a second for 60 s. CountDownTimer calls onTick right after start,
        // so the link is disabled at once. The label shows whole seconds through integer division,
        // so 42 500 ms left reads as 42.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                again.setEnabled(false);
                again.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // onFinish is the only path that re-enables the link while the sheet stays open.
                again.setEnabled(true);
                again.setText("重新发送");
            }
        };
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        // The link and timer go to the listener, which starts the countdown once the resend
        // succeeds. With no listener set, the tap does nothing.
        again.setOnClickListener(v -> {
            if (onCodeClickListener != null) {
                onCodeClickListener.againClick(again, timer);
            }
        });
        view.findViewById(R.id.sure).setOnClickListener(v -> {
            // A code made only of spaces trims to empty and is rejected, as is an empty field.
            String text = code.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (onCodeClickListener != null) {
                onCodeClickListener.finishClick(text);
            }
        });
    }

    /**
     * isSent: the code has just been sent, so the countdown starts at once. mobile is shown with
     * its middle digits hidden.
     */
    public void show(boolean isSent, String mobile, View anchor, Window window) {
        this.window = window;
        // A null mobile shows as an empty string. Numbers of 11 or more characters keep their
        // first 3 and last 4, so 13812345678 becomes 138****5678. Shorter strings are shown
        // unmasked.
        String shown = mobile == null ? "" : mobile;
        if (shown.length() >= 11) {
            shown = shown.substring(0, 3) + "****" + shown.substring(shown.length() - 4);
        }
        tip.setText("验证码已发送至" + shown);
        // With isSent false the link keeps its enabled state and text from the last dismiss, so a
        // resend is possible right away.
        if (isSent) {
            timer.start();
        }
        // Alpha 0.6 on the host window's attributes dims the whole activity behind the sheet.
        // dismiss sets it back to 1.
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // Cancelling and resetting here means the next show starts with a usable link. window is
        // still null if dismiss runs before any show.
        super.dismiss();
        timer.cancel();
        again.setEnabled(true);
        again.setText("重新发送");
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1f;
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
    }

    public void setOnCodeClickListener(OnCodeClickListener onCodeClickListener) {
        this.onCodeClickListener = onCodeClickListener;
    }

    public interface OnCodeClickListener {
        void finishClick(String code);

        void againClick(TextView view, CountDownTimer timer);
    }
}
