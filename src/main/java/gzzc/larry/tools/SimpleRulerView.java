/*
 * selectedValue is the only state the picture depends on. Setters and drags clamp it to
 * 0..maxValue and call invalidate, and onDraw places the ticks relative to it. Drag distance
 * builds up in pixels in dragged until it reaches a whole tick spacing, so slow moves still add
 * up.
 */
package gzzc.larry.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import gzzc.larry.activity.R;

/**
 * Horizontal ruler for an amount (grams of a dish, minutes of a sport). The selected value sits
 * under the middle mark; ticks are one interval apart and every tenth tick is long and labelled.
 * Dragging sideways by one tick spacing moves the value by one interval (dragging left raises
 * it) and reports it to the listener. setSelectedValue does not report: both callers fill their
 * texts themselves from the same amount.
 */
public class SimpleRulerView extends View {

    public interface OnValueChangeListener {
        void onChange(SimpleRulerView view, int position, float value);
    }

    private OnValueChangeListener listener;
    private int maxValue = 2000;
    private int intervalValue = 1;
    private float selectedValue;
    /**
     * The 10 dp gap between ticks, in pixels.
     */
    private final float tickSpacing;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float dragged;

    public SimpleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        tickSpacing = 10 * density;
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        if (getBackground() == null) {
            // The food screen's colour; SportValuesActivity paints it green.
            setBackgroundColor(context.getResources().getColor(R.color.titleColorOrange));
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedValue(float value) {
        // The value is clamped but not rounded to the interval, so 37 with an interval of 5 puts
        // the centre line between two ticks.
        selectedValue = Math.max(0, Math.min(maxValue, value));
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setSelectedValue(selectedValue);
    }

    public void setIntervalValue(int intervalValue) {
        // Kept at 1 or more because onDraw and the listener divide by it.
        this.intervalValue = Math.max(1, intervalValue);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 60 dp unless the parent's spec requires less or an exact size; width follows
        // the parent.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (60 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        int height = getHeight();
        paint.setStrokeWidth(density);
        // Ticks are drawn on the values that are whole multiples of the interval.
        int first = (int) Math.floor((selectedValue - centerX / tickSpacing * intervalValue) / intervalValue);
        int last = (int) Math.ceil((selectedValue + centerX / tickSpacing * intervalValue) / intervalValue);
        // Starts at 0 and stops past maxValue; the long product keeps the bound check from
        // overflowing.
        for (int i = Math.max(0, first); i <= last && (long) i * intervalValue <= maxValue; i++) {
            float x = centerX + (i * intervalValue - selectedValue) / intervalValue * tickSpacing;
            // Every tenth tick counts from value 0, so with an interval of 10 the labels read 0,
            // 100, 200.
            boolean longTick = i % 10 == 0;
            canvas.drawLine(x, 0, x, height * (longTick ? 0.45f : 0.25f), paint);
            if (longTick) {
                canvas.drawText(String.valueOf(i * intervalValue), x, height * 0.8f, paint);
            }
        }
        // 中间的指示线
        paint.setStrokeWidth(3 * density);
        canvas.drawLine(centerX, 0, centerX, height * 0.6f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragged = 0;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true on DOWN is what makes the view receive the MOVE events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += event.getX() - lastX;
                lastX = event.getX();
                // The cast truncates toward zero. With a spacing of 30, a drag of -65 gives steps
                // of -2 and leaves -5 in dragged, and dragging left this way raises the value by
                // two intervals.
                int steps = (int) (dragged / tickSpacing);
                if (steps != 0) {
                    dragged -= steps * tickSpacing;
                    float value = Math.max(0, Math.min(maxValue, selectedValue - steps * intervalValue));
                    if (value != selectedValue) {
                        selectedValue = value;
                        invalidate();
                        if (listener != null) {
                            // position is the value counted in intervals and truncated, so 37 with
                            // an interval of 5 reports 7.
                            listener.onChange(this, (int) (selectedValue / intervalValue), selectedValue);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
