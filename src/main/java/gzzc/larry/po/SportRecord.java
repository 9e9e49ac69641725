/*
 * A LitePal-stored, serializable daily exercise summary for one member. UpLoadData.upLoadSport
 * sends these records as the sportRecord array, and their SportDetail rows point back to them
 * through recordid.
 */
package gzzc.larry.po;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class SportRecord extends DataSupport implements Serializable {
    /**
     * UpLoadData queries SportDetail with recordid equal to this value, so it must match the link
     * stored on the details.
     */
    private String tagID;//标识ID
    /**
     * The upload query matches this value against the current user's tagID, so records saved
     * without it are never sent.
     */
    private String memberID;//用户ID
    /**
     * The upload range compares this as text, so it needs the same zero-padded format as the
     * bounds.
     */
    private String sportDate;//运动日期
    /**
     * The totals are held as text and must be parsed before any arithmetic.
     */
    private String	energy;//运动总能量
    private String	steps;//总步数
    private String	autoSteps;//自动步数
    private String jcEnergy;//估算运动量
    /**
     * This is the local row id; the server and the detail link use tagID instead.
     */
    private long     id;

    @Override
    public String toString() {
        return "SportRecord{" +
                "tagID='" + tagID + '\'' +
                ", memberID='" + memberID + '\'' +
                ", sportDate='" + sportDate + '\'' +
                ", energy='" + energy + '\'' +
                ", steps='" + steps + '\'' +
                ", autoSteps='" + autoSteps + '\'' +
                ", jcEnergy='" + jcEnergy + '\'' +
                ", id=" + id +
                '}';
    }

    public String getJcEnergy() {
        return jcEnergy;
    }

    public void setJcEnergy(String jcEnergy) {
        this.jcEnergy = jcEnergy;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {

        return id;
    }

    public String getTagID() {
        return tagID;
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getSportDate() {
        return sportDate;
    }

    public void setSportDate(String sportDate) {
        this.sportDate = sportDate;
    }

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getAutoSteps() {
        return autoSteps;
    }

    public void setAutoSteps(String autoSteps) {
        this.autoSteps = autoSteps;
    }
}
