/*
 * Shows a transparent, wrap-sized pop-up centred over the anchor's window, sets its caption by who
 * sent the poke, shakes the icon sideways and closes itself after SHOW_TIME milliseconds. The
 * constructor inflates the layout once and keeps the image and text views, so show can be called
 * again on the same instance.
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
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.team.makeupdot.R;

/**
 * The poke shown in a chat: a shaking icon in the middle of the screen for two seconds, telling
 * the sender that they poked and the receiver that they were poked.
 */
public class ForbiddenPopWindow extends PopupWindow {
    /**
     * Milliseconds before the delayed dismiss; 2000 keeps the pop-up up well past the 800 ms
     * shake.
     */
    private static final long SHOW_TIME = 2000;
    private final Activity activity;
    private final ImageView image;
    private final TextView text;

    public ForbiddenPopWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_forbidden, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setTouchable(true);
        image = view.findViewById(R.id.image);
        text = view.findViewById(R.id.text);
    }

    /**
     * isMine: this user sent the poke.
     */
    public void show(View anchor, Window window, boolean isMine) {
        // showAtLocation needs the anchor's window token, so without one, or while the activity is
        // finishing, nothing is shown.
        if (activity.isFinishing() || anchor.getWindowToken() == null) {
            return;
        }
        text.setText(isMine ? "你戳了一下对方" : "对方戳了你一下");
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // Shake distance is 12 dp in pixels; at density 3 the icon moves up to 36 px from its
        // place.
        TranslateAnimation shake = new TranslateAnimation(0, 12 * activity.getResources().getDisplayMetrics().density, 0, 0);
        shake.setDuration(800);
        // CycleInterpolator(4) runs four sine cycles over the 800 ms, so the icon swings to both
        // sides of its place and ends back where it started.
        shake.setInterpolator(new CycleInterpolator(4));
        image.startAnimation(shake);
        // Re-checked at dismiss time because within the two seconds the pop-up may already be
        // closed by an outside touch or the activity may be finishing.
        image.postDelayed(() -> {
            if (isShowing() && !activity.isFinishing()) {
                dismiss();
            }
        }, SHOW_TIME);
    }
}
