/* Stand-in for MPAndroidChart 2.x PieChart, written for this app (not the library's code): draws the slices as a ring or a disc. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private float holeRadius = 50f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean drawSliceText = true;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Radius of the empty centre, in percent of the pie's radius. */
    public void setHoleRadius(float percent) { holeRadius = percent; }
    /** Angle, in degrees clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) { rotationAngle = angle; }
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }
    public void setDrawSliceText(boolean enabled) { drawSliceText = enabled; }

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
        float inner = r * Math.max(0f, Math.min(holeRadius, 100f)) / 100f;
        boolean ring = inner > 0f;
        // A ring is one thick stroke along the middle circle, so the hole stays transparent.
        float arcR = ring ? (r + inner) / 2f : r;
        oval.set(cx - arcR, cy - arcR, cx + arcR, cy + arcR);
        slicePaint.setStyle(ring ? Paint.Style.STROKE : Paint.Style.FILL);
        slicePaint.setStrokeWidth(r - inner);
        List<String> labels = mData.getXVals();
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getVal()) / total * 360f;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, !ring, slicePaint);
            String text = drawSliceText && i < labels.size() ? labels.get(i) : "";
            if (set.isDrawValuesEnabled()) text = (text + " " + Math.round(e.getVal())).trim();
            if (!text.isEmpty() && sweep > 0f) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float tr = ring ? arcR : r * 0.6f;
                textPaint.setColor(set.getValueTextColor());
                textPaint.setTextSize(dp(set.getValueTextSize()));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + (float) Math.cos(mid) * tr, cy + (float) Math.sin(mid) * tr + textPaint.getTextSize() / 3f, textPaint);
            }
            angle += sweep;
        }
    }
}
