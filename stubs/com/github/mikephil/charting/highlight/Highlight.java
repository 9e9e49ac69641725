/* Stand-in for MPAndroidChart 2.x Highlight, written for this app (not the library's code): the selected x index in one data set. */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() { return xIndex; }
    public int getDataSetIndex() { return dataSetIndex; }
}
