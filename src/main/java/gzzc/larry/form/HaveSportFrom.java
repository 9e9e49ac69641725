/*
 * Records one sport entry: the sportID, an amount kept as an unparsed string, and the numeric id
 * of its sport record. It is Serializable so it can be written out whole.
 */
package gzzc.larry.form;

import java.io.Serializable;

/**
 * 运动统计
 */
public class HaveSportFrom implements Serializable {
    private String sportID;
    private String sportQuantity;
    /**
     * A primitive long, so an unset record id reads as 0 rather than null.
     */
    private long sportRecordID;


    public void setSportRecordID(long sportRecordID) {
        this.sportRecordID = sportRecordID;
    }

    public long getSportRecordID() {
        return sportRecordID;
    }

    public String getSportID() {
        return sportID;
    }

    public void setSportID(String sportID) {
        this.sportID = sportID;
    }

    public String getSportQuantity() {
        return sportQuantity;
    }

    public void setSportQuantity(String sportQuantity) {
        this.sportQuantity = sportQuantity;
    }

    @Override
    public String toString() {
        return "HaveSportFrom{" +
                "sportID='" + sportID + '\'' +
                ", sportQuantity='" + sportQuantity + '\'' +
                ", sportRecordID=" + sportRecordID +
                '}';
    }
}
