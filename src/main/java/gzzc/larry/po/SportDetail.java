/*
 * Stores one row per sport a day records. recordID links it to its SportRecord and sportsID to the
 * sport dictionary, both by tagID text. Serializable lets an entry be passed in an Intent.
 */
package gzzc.larry.po;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Stored by LitePal: one sport entry of a day. recordID is the SportRecord tagID, sportsID the
 * Sport tagID, quantity the minutes ("-1" in an upload deletes the entry).
 */
public class SportDetail extends DataSupport implements Serializable {
    private String tagID;//标识ID
    private String recordID;//运动记录ID
    private String sportsID;//运动ID
    /**
     * The minutes stay text. Since "-1" has a special meaning on upload, a real entry should hold
     * a non-negative number.
     */
    private String quantity;//分钟数
    /**
     * Local row ID, separate from tagID.
     */
    private long id;

    /**
     * Used only for logging. It prints every field, including the local id.
     */
    @Override
    public String toString() {
        return "SportDetail{tagID='" + tagID + "', recordID='" + recordID + "', sportsID='" + sportsID
                + "', quantity='" + quantity + "', id=" + id + "}";
    }

    public String getTagID() {
        return tagID;
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public void setSportsID(String sportsID) {
        this.sportsID = sportsID;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
