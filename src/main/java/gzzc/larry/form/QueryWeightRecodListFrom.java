/*
 * Wraps a list of WeightRecordFrom entries as the single property weightRecord and keeps the list
 * reference exactly as passed.
 */
package gzzc.larry.form;

import java.util.List;

public class QueryWeightRecodListFrom {
    private List<WeightRecordFrom> weightRecord;

    public void setWeightRecord(List<WeightRecordFrom> weightRecord) {
        this.weightRecord = weightRecord;
    }

    public List<WeightRecordFrom> getWeightRecord() {
        return weightRecord;
    }
}
