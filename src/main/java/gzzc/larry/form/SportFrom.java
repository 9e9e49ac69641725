/*
 * Read-only holder. Gson writes the private fields by reflection from the JSON keys of the same
 * name, and only getters read them. Absent keys leave their fields null, or 0 for the int fields.
 * The numeric-looking values stay text, so any maths happens after the copy.
 */
package gzzc.larry.form;

/**
 * One sport of the queryAppSports reply, filled by JsonUtil and copied into po.Sport (id becomes
 * tagID). met and qbdlsj are numeric strings.
 */
public class SportFrom {
    private String id;
    private String sportsName;
    private String content;
    private String createTime;
    private String createTimeBegin;
    private String createTimeEnd;
    private String deleteTime;
    private String imgFile;
    /**
     * isDeleted, isShow, sortID and sportType need JSON numbers. A non-numeric string in one of
     * them makes Gson reject the whole reply.
     */
    private int isDeleted;
    private int isShow;
    /**
     * A caller computing with met must parse it and handle a blank or missing value.
     */
    private String met;
    private String mySports;
    private String qbdls;
    private String qbdlsj;
    private String quantity;
    /**
     * sortID is an int, so an ordering by it is numeric, not textual.
     */
    private int sortID;
    private int sportType;
    private String unitName;

    public String getId() {
        return id;
    }

    public String getSportsName() {
        return sportsName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeBegin() {
        return createTimeBegin;
    }

    public String getCreateTimeEnd() {
        return createTimeEnd;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public String getImgFile() {
        return imgFile;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getMet() {
        return met;
    }

    public String getMySports() {
        return mySports;
    }

    public String getQbdls() {
        return qbdls;
    }

    public String getQbdlsj() {
        return qbdlsj;
    }

    public String getQuantity() {
        return quantity;
    }

    public int getSortID() {
        return sortID;
    }

    public int getSportType() {
        return sportType;
    }

    public String getUnitName() {
        return unitName;
    }
}
