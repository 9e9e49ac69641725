/* Stand-in for MPAndroidChart 2.x LineData, written for this app (not the library's code): x labels plus the line data sets. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData extends ChartData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        super(xVals);
        this.dataSets = dataSets == null ? new ArrayList<ILineDataSet>() : dataSets;
    }

    public List<ILineDataSet> getDataSets() { return dataSets; }

    @Override
    public int getEntryCount() {
        int n = 0;
        for (ILineDataSet set : dataSets) n += set.getEntryCount();
        return n;
    }
}
