/* Stand-in for the RulerWheel widget (com.xk.sanjay.rulberview): a horizontal ruler of String items; a drag moves the selection one item per tick spacing (not the library's code). */
package com.xk.sanjay.rulberview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RulerWheel extends View {
    public interface OnWheelScrollListener<T> {
        void onChanged(RulerWheel wheel, T oldValue, T newValue);

        void onScrollingStarted(RulerWheel wheel);

        void onScrollingFinished(RulerWheel wheel);
    }

    private final List<String> items = new ArrayList<>();
    private int selected;
    private OnWheelScrollListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float spacing, textSize;
    private float lastX;
    private boolean dragging;

    /** The app's layouts set none of the library's styled attributes, so the ruler keeps its own sizes and colours. */
    public RulerWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = 10 * getResources().getDisplayMetrics().density;
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
    }

    /** Replaces the items and selects the first. */
    public void setData(List<String> data) {
        items.clear();
        if (data != null) items.addAll(data);
        selected = 0;
        invalidate();
    }

    /** Selects the item equal to value; a value not in the list leaves the selection as it is. */
    public void setSelectedValue(String value) {
        int i = items.indexOf(value);
        if (i >= 0) {
            selected = i;
            invalidate();
        }
    }

    public void setScrollingListener(OnWheelScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize((int) (spacing * 30), widthSpec), resolveSize((int) (textSize * 5), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, h = getHeight(), dp = getResources().getDisplayMetrics().density;
        int span = (int) (cx / spacing) + 1;
        paint.setStrokeWidth(dp);
        for (int i = Math.max(0, selected - span); i <= Math.min(items.size() - 1, selected + span); i++) {
            float x = cx + (i - selected) * spacing;
            float len = i % 10 == 0 ? h * 0.45f : i % 5 == 0 ? h * 0.3f : h * 0.18f;
            paint.setColor(0xff999999);
            canvas.drawLine(x, 0, x, len, paint);
            if (i % 10 == 0) {
                paint.setColor(0xff666666);
                canvas.drawText(items.get(i), x, h - paint.descent() - dp * 2, paint);
            }
        }
        paint.setColor(0xffff6600);
        paint.setStrokeWidth(2 * dp);
        canvas.drawLine(cx, 0, cx, h * 0.6f, paint);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragging = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onScrollingStarted(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging || items.isEmpty()) return dragging;
                // Dragging left brings later items under the marker, as on a ruler.
                int steps = (int) ((lastX - event.getX()) / spacing);
                if (steps != 0) {
                    lastX -= steps * spacing;
                    int old = selected;
                    selected = Math.max(0, Math.min(items.size() - 1, selected + steps));
                    if (selected != old) {
                        invalidate();
                        if (listener != null) listener.onChanged(this, items.get(old), items.get(selected));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && listener != null) listener.onScrollingFinished(this);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
