/* Stand-in for MPAndroidChart 2.x YAxis, written for this app (not the library's code): value range and labels of one side. */
package com.github.mikephil.charting.components;

import java.util.Locale;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private final AxisDependency dependency;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;
    private float customMin = Float.NaN;
    private float customMax = Float.NaN;
    private int labelCount = 6;
    private boolean forceLabels;
    private float axisMin;
    private float axisMax = 1f;
    private float[] labels = new float[0];
    private int decimals;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() { return dependency; }
    /**
     * Ignored here; MPAndroidChart keeps the label position.
     */
    public void setPosition(YAxisLabelPosition position) { }
    /** Room left above the highest value, in percent of the value range. */
    public void setSpaceTop(float percent) { spaceTop = percent; }
    public void setSpaceBottom(float percent) { spaceBottom = percent; }
    /**
     * Ignored in this stub; MPAndroidChart keeps the colour for the zero line.
     */
    public void setZeroLineColor(int color) { }
    public void setAxisMinValue(float min) { customMin = min; }
    public void setAxisMaxValue(float max) { customMax = max; }

    /** With force, exactly count labels evenly spaced from minimum to maximum; else about count round ones. */
    public void setLabelCount(int count, boolean force) {
        // Only the lower bound of 2 applies here; MPAndroidChart also caps the count at 25.
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    public float getAxisMinimum() { return axisMin; }
    public float getAxisMaximum() { return axisMax; }
    public float[] getLabelValues() { return labels; }

    public String getFormattedLabel(float value) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    /** Works out the shown range and the label values from the data's extremes. */
    public void calculate(float dataMin, float dataMax) {
        float min = Float.isNaN(customMin) ? dataMin : customMin;
        float max = Float.isNaN(customMax) ? dataMax : customMax;
        if (max - min <= 0f) {
            if (Float.isNaN(customMax)) max = min + 1f; else min = max - 1f;
        }
        float range = max - min;
        if (Float.isNaN(customMin)) min -= range * spaceBottom / 100f;
        if (Float.isNaN(customMax)) max += range * spaceTop / 100f;
        axisMin = min;
        axisMax = max;
        double step;
        if (forceLabels) {
            step = (max - min) / (labelCount - 1);
            labels = new float[labelCount];
            for (int i = 0; i < labelCount; i++) labels[i] = (float) (min + i * step);
        } else {
            double raw = (max - min) / (labelCount - 1);
            double mag = Math.pow(10, Math.floor(Math.log10(raw)));
            double n = raw / mag;
            step = (n > 5 ? 10 : n > 2 ? 5 : n > 1 ? 2 : 1) * mag;
            double first = Math.ceil(min / step) * step;
            int count = (int) Math.floor((max - first) / step + 1e-6) + 1;
            labels = new float[Math.max(count, 0)];
            for (int i = 0; i < labels.length; i++) labels[i] = (float) (first + i * step);
        }
        decimals = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step) - 1e-9);
    }
}
