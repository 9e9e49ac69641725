/* Stand-in for MPAndroidChart 2.x PieData, written for this app (not the library's code): slice labels plus one data set.
   Labels beyond the number of entries are simply unused. */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData extends ChartData {
    private final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals);
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() { return dataSet; }

    public void setDrawValues(boolean enabled) {
        if (dataSet != null) dataSet.setDrawValues(enabled);
    }

    @Override
    public int getEntryCount() { return dataSet == null ? 0 : dataSet.getEntryCount(); }
}
