/* Stand-in for MPAndroidChart 2.x PieDataSet, written for this app (not the library's code): the slices of a pie. */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet {
    public PieDataSet(List<Entry> values, String label) {
        super(values, label);
    }
}
