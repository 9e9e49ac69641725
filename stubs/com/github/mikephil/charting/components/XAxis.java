/* Stand-in for MPAndroidChart 2.x XAxis, written for this app (not the library's code): the label axis under the chart. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    private int spaceBetweenLabels = 4;

    /**
     * Ignored here; MPAndroidChart keeps the position for drawing labels.
     */
    public void setPosition(XAxisPosition position) { }

    /** Minimum gap between two x labels, in characters; labels are skipped to keep it. */
    public void setSpaceBetweenLabels(int characters) { spaceBetweenLabels = characters; }
    public int getSpaceBetweenLabels() { return spaceBetweenLabels; }
}
