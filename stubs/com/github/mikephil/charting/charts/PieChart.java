/* Stand-in for MPAndroidChart 2.x PieChart, written for this app (not the library's code): draws the slices as a ring. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {
    private float holeRadius = 50f;
    private float rotationAngle = 270f;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Radius of the empty centre, in percent of the pie's radius. */
    public void setHoleRadius(float percent) { holeRadius = percent; }
    /** Angle, in degrees clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) { rotationAngle = angle; }
    /**
     * Ignored in this stub, where the pie cannot be turned; the library lets the user spin it by
     * dragging when this is on.
     */
    public void setRotationEnabled(boolean enabled) { }
    /**
     * Ignored in this stub, which never draws labels or values on the slices; the library draws
     * them on each slice.
     */
    public void setDrawSliceText(boolean enabled) { }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getVal());
        if (total <= 0f) return;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f, cy = getPaddingTop() + h / 2f;
        float r = Math.min(w, h) / 2f;
        float inner = r * holeRadius / 100f;
        // The ring is one thick stroke along the middle circle, so the hole stays transparent.
        float arcR = (r + inner) / 2f;
        oval.set(cx - arcR, cy - arcR, cx + arcR, cy + arcR);
        slicePaint.setStyle(Paint.Style.STROKE);
        slicePaint.setStrokeWidth(r - inner);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getVal()) / total * 360f;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, false, slicePaint);
            angle += sweep;
        }
    }
}
