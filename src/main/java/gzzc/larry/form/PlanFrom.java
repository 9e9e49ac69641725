/*
 * Bundles a plan's settings: its type, begin and end dates and weight as strings, a length in
 * weeks, an energy figure, a hint, a share value and a list of TipsFrom entries. Setters store
 * values and the list reference as passed, so the dates are never checked against weeks. Later
 * edits to the list given to setTips also show through getTips.
 */
package gzzc.larry.form;

import java.util.List;

public class PlanFrom {
    private String share;
    private int planType;
    private String beginDate;
    private String weight;
    private int weeks;
    private String endDate;
    private int energy;
    private String hint;
    private List<TipsFrom> tips;
     /**
      * This package-private field is exposed as the bean property showWeight through isShowWeight
      * and setShowWeight, and it defaults to false.
      */
     boolean isShowWeight;

    public boolean isShowWeight() {
        return isShowWeight;
    }

    public void setShowWeight(boolean showWeight) {
        isShowWeight = showWeight;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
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

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setTips(List<TipsFrom> tips) {
        this.tips = tips;
    }


    public int getPlanType() {
        return planType;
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

    public String getEndDate() {
        return endDate;
    }

    public int getEnergy() {
        return energy;
    }

    public List<TipsFrom> getTips() {
        return tips;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }


}
