/* Stand-in for MPAndroidChart 2.x DataSet, written for this app (not the library's code): entries, label, colours, value text. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet {
    private final List<Entry> values;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 9f;
    private boolean highlightEnabled = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        this.label = label == null ? "" : label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public int getEntryCount() { return values.size(); }
    public Entry getEntryForIndex(int i) { return values.get(i); }
    public String getLabel() { return label; }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public int getColor() { return getColor(0); }

    /** Colour of entry i; the list repeats when there are more entries than colours. */
    public int getColor(int i) { return colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()); }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public int getValueTextColor() { return valueTextColor; }
    /**
     * Kept as given here; MPAndroidChart converts the size from dp to pixels.
     */
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
}
