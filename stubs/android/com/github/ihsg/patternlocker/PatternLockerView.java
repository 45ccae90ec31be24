/*
 * Stand-in for PatternLocker (com.github.ihsg.patternlocker), which no reachable registry serves:
 * only the members this app calls, written from its callers.
 */
package com.github.ihsg.patternlocker;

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
 * A 3x3 grid of cells. A finger drawn over it hits cells in order (each once); lifting it reports
 * the hit list through onComplete. The drawing stays until the next touch clears it.
 */
public class PatternLockerView extends View {

    /**
     * Colours and the stroke width are fixed here, whereas the library's view takes them from its
     * XML attributes.
     */
    private static final int NORMAL_COLOR = Color.parseColor("#CCCCCC");
    private static final int HIT_COLOR = Color.parseColor("#3F51B5");
    private static final int ERROR_COLOR = Color.parseColor("#F44336");

    private final List<Integer> hitList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternChangeListener listener;
    private boolean isError;
    private float touchX = -1;
    private float touchY = -1;

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the drawn pattern in the error colour (true) or the normal one (false).
     */
    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        return cellSize() * (index % 3 + 0.5f);
    }

    private float centerY(int index) {
        return cellSize() * (index / 3 + 0.5f);
    }

    private int hitIndex(float x, float y) {
        float cell = cellSize();
        if (cell <= 0) {
            return -1;
        }
        float radius = cell / 3f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                hitList.clear();
                isError = false;
                if (listener != null) {
                    listener.onClear(this);
                    listener.onStart(this);
                }
                track(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                track(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting the finger leaves the hit cells drawn until the next touch, whereas the
                // library's view by default clears them by itself after a short delay.
                touchX = touchY = -1;
                invalidate();
                if (listener != null) {
                    listener.onComplete(this, new ArrayList<>(hitList));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchX = touchY = -1;
                hitList.clear();
                invalidate();
                if (listener != null) {
                    listener.onClear(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void track(float x, float y) {
        touchX = x;
        touchY = y;
        int index = hitIndex(x, y);
        if (index >= 0 && !hitList.contains(index)) {
            hitList.add(index);
            if (listener != null) {
                listener.onChange(this, new ArrayList<>(hitList));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = cellSize() / 3f;
        int active = isError ? ERROR_COLOR : HIT_COLOR;
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < 9; i++) {
            paint.setColor(hitList.contains(i) ? active : NORMAL_COLOR);
            canvas.drawCircle(centerX(i), centerY(i), radius, paint);
        }
        paint.setColor(active);
        for (int i = 1; i < hitList.size(); i++) {
            int from = hitList.get(i - 1);
            int to = hitList.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
        }
        if (!hitList.isEmpty() && touchX >= 0) {
            int last = hitList.get(hitList.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
    }
}
