/* Stand-in for AigeStudio WheelPicker's WheelDatePicker: a small View drawing year/month/day columns; a vertical drag on a column steps it one value per row (not the library's code). */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class WheelDatePicker extends View {
    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private static final int YEAR_MIN = 1900, YEAR_MAX = 2100;
    private int year = 2000, month = 1, day = 1;
    private int selectedColor = 0xff000000, visibleCount = 5;
    private OnDateSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dragColumn = -1;
    private float lastY;

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setSelectedItemTextColor(int color) { selectedColor = color; invalidate(); }

    public void setVisibleItemCount(int count) { visibleCount = Math.max(1, count); requestLayout(); invalidate(); }

    /**
     * Does nothing in this stub, unlike the library, which draws a curtain over the selected row.
     */
    public void setCurtain(boolean hasCurtain) { }

    /**
     * Ignored in this stub, where every column always wraps around; in the library, wrapping
     * follows this flag.
     */
    public void setCyclic(boolean isCyclic) { }

    public void setSelectedYear(int y) { year = Math.max(YEAR_MIN, Math.min(YEAR_MAX, y)); fixDay(); invalidate(); }

    /** month: 1 = January. */
    public void setSelectedMonth(int m) { month = Math.max(1, Math.min(12, m)); fixDay(); invalidate(); }

    public void setSelectedDay(int d) { day = Math.max(1, Math.min(daysIn(year, month), d)); invalidate(); }

    public void setOnDateSelectedListener(OnDateSelectedListener l) { listener = l; }

    private Date currentDate() {
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    private static int daysIn(int y, int m) {
        return new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void fixDay() {
        day = Math.min(day, daysIn(year, month));
    }

    private int min(int col) { return col == 0 ? YEAR_MIN : 1; }

    private int max(int col) { return col == 0 ? YEAR_MAX : col == 1 ? 12 : daysIn(year, month); }

    private int value(int col) { return col == 0 ? year : col == 1 ? month : day; }

    /** The value `offset` rows away in column col; the columns are cyclic. */
    private int valueAt(int col, int offset) {
        int lo = min(col);
        return lo + Math.floorMod(value(col) + offset - lo, max(col) - lo + 1);
    }

    private float rowHeight() {
        return getHeight() > 0 ? (float) getHeight() / visibleCount : paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float t = paint.getTextSize();
        setMeasuredDimension(resolveSize((int) (t * 12), widthSpec), resolveSize((int) (t * 2 * visibleCount), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float colW = getWidth() / 3f, rowH = rowHeight(), midY = getHeight() / 2f;
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        int half = visibleCount / 2;
        for (int col = 0; col < 3; col++) {
            for (int r = -half; r <= half; r++) {
                int v = valueAt(col, r);
                paint.setColor(r == 0 ? selectedColor : 0xff999999);
                String text = col == 0 ? String.valueOf(v) : String.format("%02d", v);
                canvas.drawText(text, colW * col + colW / 2, midY + r * rowH + baseline, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragColumn = Math.max(0, Math.min(2, (int) (event.getX() * 3 / Math.max(1, getWidth()))));
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragColumn < 0) return false;
                int steps = (int) ((lastY - event.getY()) / rowHeight());
                if (steps != 0) {
                    lastY -= steps * rowHeight();
                    step(dragColumn, steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragColumn = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Dragging up moves to later values; the day is kept valid for the month. */
    private void step(int col, int steps) {
        int v = valueAt(col, steps);
        if (v == value(col)) return;
        if (col == 0) year = v;
        else if (col == 1) month = v;
        else day = v;
        fixDay();
        invalidate();
        if (listener != null) listener.onDateSelected(this, currentDate());
    }
}
