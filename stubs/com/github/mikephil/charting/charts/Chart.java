/* Stand-in for MPAndroidChart 2.x Chart, written for this app (not the library's code): base view with data, texts, legend and marker. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData> extends ViewGroup {
    protected T mData;
    protected final Legend legend = new Legend();
    protected MarkerView markerView;
    protected boolean touchEnabled = true;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "No chart data available.";

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(T data) {
        mData = data;
        onDataChanged();
        invalidate();
    }

    public T getData() { return mData; }

    /** Drops the data; the no-data text shows until new data is set. */
    public void clear() {
        mData = null;
        onDataChanged();
        invalidate();
    }

    protected void onDataChanged() {
    }

    public void setNoDataText(String text) { noDataText = text == null ? "" : text; }
    /**
     * Ignored in this stub, so no description is drawn; the library draws this text in a corner of
     * the chart.
     */
    public void setDescription(String text) { }
    /**
     * Ignored in this stub, which has no fling after a drag; the library keeps scrolling with this
     * friction.
     */
    public void setDragDecelerationFrictionCoef(float coef) { }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setMarkerView(MarkerView view) { markerView = view; }
    public Legend getLegend() { return legend; }

    /** Charts are drawn at once; the animation only triggers a redraw. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textPaint.setStyle(Paint.Style.FILL);
        if (mData == null || mData.getEntryCount() == 0) {
            if (!noDataText.isEmpty()) {
                textPaint.setColor(Color.rgb(247, 189, 51));
                textPaint.setTextSize(dp(12));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        drawChart(canvas);
    }

    /** Draws the data; only called when there is at least one entry. */
    protected abstract void drawChart(Canvas canvas);
}
