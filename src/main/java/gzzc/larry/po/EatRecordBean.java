/*
 * LitePal stores one row per member and date. Serializable lets a record be passed between screens
 * in an Intent. Only tagID, energy and id can be read back. memberID, eatDate and mrEnergy have
 * setters only, so through this class they are written but never read.
 */
package gzzc.larry.po;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Stored by LitePal: one member's intake for one date. EatDishBean rows point to it through eatID,
 * which matches tagID. energy is the day's kcal as an integer string.
 */
public class EatRecordBean extends DataSupport implements Serializable {
    private String tagID;//标识ID
    private String memberID;//用户ID
    private String eatDate;//饮食日期 yyyy-MM-dd
    /**
     * Kept as text, for example "1850". It must be parsed to a number before adding or comparing,
     * since as strings "900" sorts after "1850".
     */
    private String energy;//摄入总能量
    private String mrEnergy;//当日推荐能量
    /**
     * Local row ID, separate from tagID.
     */
    private long id;

    @Override
    public String toString() {
        return "EatRecordBean{tagID='" + tagID + "', memberID='" + memberID + "', eatDate='" + eatDate
                + "', energy='" + energy + "', mrEnergy='" + mrEnergy + "', id=" + id + "}";
    }

    /**
     * There is no setter. The value is the row id LitePal assigns on save and fills in when
     * loading.
     */
    public long getId() {
        return id;
    }

    /**
     * Other rows link to a record through this value, not through id.
     */
    public String getTagID() {
        return tagID;
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public void setEatDate(String eatDate) {
        this.eatDate = eatDate;
    }

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public void setMrEnergy(String mrEnergy) {
        this.mrEnergy = mrEnergy;
    }
}
