/*
 * A LitePal-stored, serializable pairing of a date with a planned energy amount, both held as
 * text.
 */
package gzzc.larry.po;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 特定日子的计划摄入能量记录类
 */

public class PlanEnergyBean extends DataSupport implements Serializable {
    private String	date;//计划摄入的日期
    /**
     * The planned energy is text, so arithmetic on it needs parsing and a null check.
     */
    private String	planEnergy;//计划摄入的能量
    /**
     * The date is plain text, so looking up a day needs the same format it was saved in.
     */
    private long   id;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPlanEnergy() {
        return planEnergy;
    }

    public void setPlanEnergy(String planEnergy) {
        this.planEnergy = planEnergy;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "PlanEnergyBean{" +
                "date='" + date + '\'' +
                ", planEnergy='" + planEnergy + '\'' +
                ", id=" + id +
                '}';
    }
}
