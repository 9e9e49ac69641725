/*
 * Combines a weight plan's settings with its weight history: plan type, begin and end dates, a
 * beginning weight and a weight, a length in weeks, and a list of WeightRecordFrom entries.
 * Weights and dates are kept as unparsed strings, so any comparison between beginWeight and the
 * recorded weights must parse them first.
 */
package gzzc.larry.form;

import java.util.List;

public class WeightPlanListFrom {
    private int planType;
    private String beginDate;
    private String weight;
    private String beginWeight;
    private int weeks;
    private String endDate;

    /**
     * Holds the passed list reference itself, so changes made to that list after setWeightRecord
     * show through getWeightRecord.
     */
    private List<WeightRecordFrom> weightRecord;

    public String getBeginWeight() {
        return beginWeight;
    }

    public void setBeginWeight(String beginWeight) {
        this.beginWeight = beginWeight;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getPlanType() {
        return planType;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }


    public void setWeightRecord(List<WeightRecordFrom> weightRecord) {
        this.weightRecord = weightRecord;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getWeight() {
        return weight;
    }

    public int getWeeks() {
        return weeks;
    }



    public List<WeightRecordFrom> getWeightRecord() {
        return weightRecord;
    }
}
