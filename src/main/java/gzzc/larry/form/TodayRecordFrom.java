/*
 * Groups three parts, a PlanFrom, an EatRecordBean and a SportRecord, and stores each reference as
 * passed. Any part that was never set stays null, so readers must check each getter's result.
 */
package gzzc.larry.form;

import gzzc.larry.po.EatRecordBean;
import gzzc.larry.po.SportRecord;

public class TodayRecordFrom {
    private PlanFrom plan;
    private EatRecordBean eat;
    private SportRecord sport;

    public void setPlan(PlanFrom plan) {
        this.plan = plan;
    }

    public void setEat(EatRecordBean eat) {
        this.eat = eat;
    }

    public void setSport(SportRecord sport) {
        this.sport = sport;
    }

    public PlanFrom getPlan() {
        return plan;
    }

    public EatRecordBean getEat() {
        return eat;
    }

    public SportRecord getSport() {
        return sport;
    }
}
