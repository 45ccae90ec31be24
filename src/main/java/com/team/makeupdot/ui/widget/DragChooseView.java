/*
 * Draws a horizontal line with a tick and label for each textData entry, and a white shadowed
 * circle as the thumb, all placed by stopX. Touches move the thumb freely between the first and
 * last stop. On release or cancel it picks the stop nearest the last touch, stores it in
 * selectedItem and calls every registered listener. setTextData and setdefaultSelectedItem change
 * the stops or the selection and redraw without notifying listeners.
 */
package com.team.makeupdot.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Slider over a few labelled stops (the text sizes). The thumb can be dragged or a stop tapped; on
 * release it snaps to the nearest stop and reports it.
 */
public class DragChooseView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Listeners are only ever added. Each one is called on every release.
     */
    private final List<OnChooseItemListener> listeners = new ArrayList<>();
    private final float density;
    private String[] textData = new String[0];
    /**
     * Index into textData. setTextData keeps it within range.
     */
    private int selectedItem;
    /**
     * Thumb centre while dragging, or -1 when it rests on the selected stop.
     */
    private float dragX = -1;

    public DragChooseView(Context context) {
        this(context, null);
    }

    public DragChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#BBBBBB"));
        linePaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, density, Color.parseColor("#55000000"));
        // A software layer is used so the thumb's shadow layer is drawn. Hardware rendering
        // ignores shadow layers on shapes on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setTextData(String... textData) {
        this.textData = textData == null ? new String[0] : textData;
        // If the new list is shorter than the selection, the selection returns to the first stop.
        // For example, item 4 selected and 3 new labels gives 0.
        if (selectedItem >= this.textData.length) {
            selectedItem = 0;
        }
        invalidate();
    }

    /**
     * Positions outside the current textData are ignored without any error, so call this after
     * setTextData.
     */
    public void setdefaultSelectedItem(int position) {
        if (position >= 0 && position < textData.length) {
            selectedItem = position;
            invalidate();
        }
    }

    public void addOnChooseItemListener(OnChooseItemListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 72dp unless the parent's spec limits it. Width takes whatever the parent
        // offers.
        int height = (int) (72 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Stops are spaced evenly between insets of 30dp from the padding. With left 30 and right 270
     * and 5 labels, index 2 lands at 30 + 240 × 2 / 4 = 150. A single stop sits in the centre.
     */
    private float stopX(int index) {
        float left = getPaddingLeft() + 30 * density;
        float right = getWidth() - getPaddingRight() - 30 * density;
        if (textData.length <= 1) {
            return (left + right) / 2;
        }
        return left + (right - left) * index / (textData.length - 1);
    }

    private float lineY() {
        // The line sits at 65% of the height. Labels are drawn 16dp above it.
        return getHeight() * 0.65f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (textData.length == 0) {
            return;
        }
        float y = lineY();
        float tick = 5 * density;
        canvas.drawLine(stopX(0), y, stopX(textData.length - 1), y, linePaint);
        for (int i = 0; i < textData.length; i++) {
            float x = stopX(i);
            canvas.drawLine(x, y - tick, x, y + tick, linePaint);
            canvas.drawText(textData[i], x, y - 16 * density, textPaint);
        }
        // The clamped touch x is never below the first stop, so -1 reliably means not dragging.
        float thumbX = dragX >= 0 ? dragX : stopX(selectedItem);
        canvas.drawCircle(thumbX, y, 11 * density, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (textData.length == 0) {
            return false;
        }
        // The touch is clamped to the span between the first and last stop, so the thumb never
        // leaves the line.
        float x = Math.max(stopX(0), Math.min(stopX(textData.length - 1), event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // There is no break here, so ACTION_DOWN falls into the MOVE case and the thumb
                // jumps to the press point. Disallowing intercept keeps a scrolling parent from
                // taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                dragX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragX = -1;
                // A strict comparison keeps the lower index on ties. With stops at 30, 150 and
                // 270, a release at 90 is equally far from the first two and stays on 0.
                int nearest = 0;
                for (int i = 1; i < textData.length; i++) {
                    if (Math.abs(stopX(i) - x) < Math.abs(stopX(nearest) - x)) {
                        nearest = i;
                    }
                }
                selectedItem = nearest;
                invalidate();
                // Listeners are called even when the selection did not change.
                for (OnChooseItemListener listener : listeners) {
                    listener.chooseItem(selectedItem, textData[selectedItem]);
                }
                return true;
        }
        // Other actions, such as extra pointers, go to the default View handling.
        return super.onTouchEvent(event);
    }

    public interface OnChooseItemListener {
        void chooseItem(int position, String text);
    }
}
