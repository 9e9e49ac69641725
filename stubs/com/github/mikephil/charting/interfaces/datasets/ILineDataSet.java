/* Stand-in for MPAndroidChart 2.x ILineDataSet, written for this app (not the library's code): what LineChart reads from a line. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    int getEntryCount();
    Entry getEntryForIndex(int i);
    String getLabel();
    int getColor();
    int getCircleColor();
    float getLineWidth();
    float getCircleSize();
    boolean isDrawFilledEnabled();
    int getFillColor();
    boolean isDrawValuesEnabled();
    int getValueTextColor();
    float getValueTextSize();
    boolean isHighlightEnabled();
    int getHighLightColor();
    float getHighlightLineWidth();
    boolean isVerticalHighlightIndicatorEnabled();
    boolean isHorizontalHighlightIndicatorEnabled();
    YAxis.AxisDependency getAxisDependency();
}
