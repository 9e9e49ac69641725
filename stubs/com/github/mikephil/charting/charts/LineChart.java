/* Stand-in for MPAndroidChart 2.x LineChart, written for this app (not the library's code): axes, lines, limit lines, legend and a
   marker at the tapped entry; a horizontal drag scrolls when fewer x values are visible than there are. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;
import java.util.Locale;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private float visibleXRangeMax = Float.NaN;
    /** Scroll position: the x index at the content's left edge. */
    private float lowX;
    private float span = 1f;
    private float pxPerX;
    private Highlight highlight;
    private Entry highlighted;
    private float downX, lastX;
    private boolean dragging;
    private final RectF content = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    /**
     * Ignored in this stub, which never draws a border around the content; the library draws one
     * when it is enabled.
     */
    public void setDrawBorders(boolean enabled) { }
    public void setBorderWidth(float width) { }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    /**
     * Stored but never read in this stub, so pinch zooming never happens; the library scales the
     * chart with a pinch when this is on.
     */
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    /**
     * Stored but never read in this stub, so a double tap does not zoom in as it does in the
     * library.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoomEnabled = enabled; }
    /**
     * Ignored in this stub, which never fills the grid background as the library can.
     */
    public void setDrawGridBackground(boolean enabled) { }
    /**
     * Ignored in this stub, where the y range always comes from all entries; the library fits it
     * to the visible entries when this is on.
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) { }

    /** At most this many x steps are visible at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMax = range;
        lowX = 0f;
        invalidate();
    }

    @Override
    protected void onDataChanged() {
        highlight = null;
        highlighted = null;
        lowX = 0f;
    }

    private YAxis axisOf(ILineDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    /** Points keep a small margin from the content's sides so their circles and value texts fit. */
    private float px(float xIndex) { return content.left + dp(16) + (xIndex - lowX) * pxPerX; }

    private float py(YAxis axis, float value) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return content.bottom - (value - axis.getAxisMinimum()) / range * content.height();
    }

    /** Sets the y range of an axis from its data sets' values (all sets when none depends on it). */
    private void calculate(YAxis axis, boolean own) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            if (own && axisOf(set) != axis) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (min > max) {
            if (own) calculate(axis, false); else axis.calculate(0f, 1f);
            return;
        }
        axis.calculate(min, max);
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0f;
        textPaint.setTextSize(dp(axis.getTextSize()));
        float w = 0f;
        for (float v : axis.getLabelValues()) w = Math.max(w, textPaint.measureText(axis.getFormattedLabel(v)));
        return w + dp(6);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        List<ILineDataSet> sets = mData.getDataSets();
        int xCount = mData.getXValCount();
        for (ILineDataSet set : sets) {
            for (int i = 0; i < set.getEntryCount(); i++) xCount = Math.max(xCount, set.getEntryForIndex(i).getXIndex() + 1);
        }
        span = Math.max(1f, Float.isNaN(visibleXRangeMax) ? xCount - 1 : Math.min(xCount - 1, visibleXRangeMax));
        lowX = Math.max(0f, Math.min(lowX, xCount - 1 - span));
        calculate(axisLeft, true);
        calculate(axisRight, true);

        // Content area: what is left after y labels, the x labels below and the legend above.
        float legendH = legend.isEnabled() ? dp(16) : 0f;
        float xLabelH = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize()) + dp(6) : 0f;
        float top = getPaddingTop() + dp(8) + legendH;
        float bottom = getHeight() - getPaddingBottom() - dp(8) - xLabelH;
        content.set(getPaddingLeft() + dp(8) + labelWidth(axisLeft), top, getWidth() - getPaddingRight() - dp(8) - labelWidth(axisRight), bottom);
        if (content.width() <= dp(32) || content.height() <= 0f) return;
        pxPerX = (content.width() - dp(32)) / span;

        drawYGrid(canvas, axisLeft);
        drawYGrid(canvas, axisRight);
        drawXAxis(canvas, xCount);
        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, axisLeft);
        if (axisRight.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, axisRight);

        int save = canvas.save();
        canvas.clipRect(content.left, content.top - dp(20), content.right, content.bottom);
        for (ILineDataSet set : sets) drawDataSet(canvas, set);
        if (highlighted != null) {
            ILineDataSet set = sets.get(highlight.getDataSetIndex());
            float x = px(highlighted.getXIndex()), y = py(axisOf(set), highlighted.getVal());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
            if (set.isVerticalHighlightIndicatorEnabled()) canvas.drawLine(x, content.top, x, content.bottom, paint);
            if (set.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(content.left, y, content.right, y, paint);
        }
        canvas.restoreToCount(save);

        if (!axisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, axisLeft);
        if (!axisRight.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, axisRight);
        drawYAxis(canvas, axisLeft);
        drawYAxis(canvas, axisRight);
        if (legend.isEnabled()) drawLegend(canvas, sets);
        if (markerView != null && highlighted != null) {
            float x = px(highlighted.getXIndex());
            if (x >= content.left - 1f && x <= content.right + 1f) {
                float y = py(axisOf(sets.get(highlight.getDataSetIndex())), highlighted.getVal());
                markerView.draw(canvas, highlighted, highlight, x, y);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int n = set.getEntryCount();
        if (n == 0) return;
        YAxis axis = axisOf(set);
        path.reset();
        float prevX = 0f;
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getXIndex()), y = py(axis, e.getVal());
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            prevX = x;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(prevX, content.bottom);
            fill.lineTo(px(set.getEntryForIndex(0).getXIndex()), content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((85 << 24) | (set.getFillColor() & 0xFFFFFF));
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);

        float r = dp(set.getCircleSize());
        paint.setStyle(Paint.Style.FILL);
        textPaint.setColor(set.getValueTextColor());
        textPaint.setTextSize(dp(set.getValueTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getXIndex()), y = py(axis, e.getVal());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, r, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, r / 2f, paint);
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(String.format(Locale.US, "%.1f", e.getVal()), x, y - r - dp(3), textPaint);
            }
        }
    }

    private void drawYGrid(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(dp(axis.getGridLineWidth()));
        for (float v : axis.getLabelValues()) {
            float y = py(axis, v);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) return;
        boolean left = axis == axisLeft;
        if (axis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (!axis.isDrawLabelsEnabled()) return;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? content.left - dp(3) : content.right + dp(3);
        for (float v : axis.getLabelValues()) {
            canvas.drawText(axis.getFormattedLabel(v), x, py(axis, v) + textPaint.getTextSize() / 3f, textPaint);
        }
    }

    /** Grid lines, axis line and labels of the x axis, below the content; labels are thinned out so they keep their spacing. */
    private void drawXAxis(Canvas canvas, int xCount) {
        if (!xAxis.isEnabled()) return;
        List<String> labels = mData.getXVals();
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        float widest = 0f;
        for (String s : labels) widest = Math.max(widest, textPaint.measureText(s));
        float need = widest + xAxis.getSpaceBetweenLabels() * textPaint.measureText("M");
        int step = Math.max(1, (int) Math.ceil(need / pxPerX));
        paint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float ty = content.bottom + dp(4) + textPaint.getTextSize();
        for (int i = (int) Math.ceil(lowX); i <= lowX + span && i < xCount; i++) {
            if (i % step != 0) continue;
            float x = px(i);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                paint.setStrokeWidth(dp(xAxis.getGridLineWidth()));
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled() && i < labels.size()) canvas.drawText(labels.get(i), x, ty, textPaint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) return;
        for (LimitLine line : axis.getLimitLines()) {
            float y = py(axis, line.getLimit());
            if (y < content.top - 0.5f || y > content.bottom + 0.5f) continue;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(dp(line.getLineWidth()));
            canvas.drawLine(content.left, y, content.right, y, paint);
            if (line.getLabel().isEmpty()) continue;
            textPaint.setColor(line.getTextColor());
            textPaint.setTextSize(dp(line.getTextSize()));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            float ty = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                    ? y - dp(3) : y + textPaint.getTextSize() + dp(1);
            canvas.drawText(line.getLabel(), content.right - dp(4), ty, textPaint);
        }
    }

    /** One colour square and label per data set, in a row above the content, on the right. */
    private void drawLegend(Canvas canvas, List<ILineDataSet> sets) {
        // This stub always puts the legend above the content on the right, while the library's
        // default position is below the chart on the left.
        float box = dp(8), gap = dp(4);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dp(10));
        textPaint.setTextAlign(Paint.Align.LEFT);
        float width = 0f;
        for (ILineDataSet set : sets) width += box + gap + textPaint.measureText(set.getLabel()) + 2 * gap;
        float x = content.right - width;
        float baseline = getPaddingTop() + dp(4) + textPaint.getTextSize();
        paint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : sets) {
            paint.setColor(set.getColor());
            canvas.drawRect(x, baseline - box, x + box, baseline, paint);
            x += box + gap;
            canvas.drawText(set.getLabel(), x, baseline, textPaint);
            x += textPaint.measureText(set.getLabel()) + 2 * gap;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null || pxPerX <= 0f) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a horizontal drag is handled in this stub; there is no pinch, double tap or
                // fling as in the library.
                if (dragEnabled && !dragging && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    lowX -= (event.getX() - lastX) / pxPerX;
                    lastX = event.getX();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) select(event.getX(), event.getY());
                break;
            default:
                break;
        }
        return true;
    }

    /** A tap selects the entry at the nearest x index (the closest one in y if several lines have one there). */
    private void select(float x, float y) {
        int xIndex = Math.round(lowX + (x - content.left - dp(16)) / pxPerX);
        List<ILineDataSet> sets = mData.getDataSets();
        highlight = null;
        highlighted = null;
        float best = Float.MAX_VALUE;
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(py(axisOf(set), e.getVal()) - y);
                if (e.getXIndex() == xIndex && d < best) {
                    best = d;
                    highlight = new Highlight(xIndex, s);
                    highlighted = e;
                }
            }
        }
        invalidate();
    }
}
