/*
 * Builds its background in code as a StateListDrawable of two rounded shapes, one for the pressed
 * state and one for every other state. The constructor chooses the colours, and each setter
 * rebuilds the whole drawable, so a colour change shows at once.
 */
package com.team.makeupdot.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.team.makeupdot.R;

/**
 * Rounded button whose background follows its state: one colour normally, another while pressed.
 * A plain colour given as android:background in the layout becomes the normal colour.
 */
public class StateButton extends AppCompatButton {
    private int normalBackgroundColor;
    private int pressedBackgroundColor;
    private final float radius;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 4dp corner radius in pixels, fixed at construction; at density 2 it is 8 px.
        radius = 4 * getResources().getDisplayMetrics().density;
        Drawable background = getBackground();
        // Only a plain colour background is read. A drawable or selector set in the layout is
        // replaced by the theme's primary colour.
        if (background instanceof ColorDrawable) {
            normalBackgroundColor = ((ColorDrawable) background).getColor();
        } else {
            normalBackgroundColor = ContextCompat.getColor(context, R.color.colorPrimary);
        }
        pressedBackgroundColor = ContextCompat.getColor(context, R.color.colorPrimaryDark);
        // A flat button: no elevation shadow, no upper-case transform of the Chinese labels.
        setStateListAnimator(null);
        setAllCaps(false);
        updateBackground();
    }

    public void setNormalBackgroundColor(int color) {
        normalBackgroundColor = color;
        updateBackground();
    }

    public void setPressedBackgroundColor(int color) {
        pressedBackgroundColor = color;
        updateBackground();
    }

    /**
     * The pressed state must be added first, because the drawable uses the first matching state
     * and the empty state matches everything.
     */
    private void updateBackground() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, shape(pressedBackgroundColor));
        drawable.addState(new int[]{}, shape(normalBackgroundColor));
        setBackground(drawable);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }
}
