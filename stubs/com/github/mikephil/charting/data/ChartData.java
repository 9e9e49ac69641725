/* Stand-in for MPAndroidChart 2.x ChartData, written for this app (not the library's code): the x labels shared by the data sets. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData {
    private final List<String> xVals;

    protected ChartData(List<String> xVals) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
    }

    public List<String> getXVals() { return xVals; }
    public int getXValCount() { return xVals.size(); }
    public abstract int getEntryCount();
}
