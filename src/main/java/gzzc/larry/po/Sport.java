/*
 * A LitePal-stored, serializable description of one exercise type: its name, unit, MET value,
 * type, sort order, display and deletion flags, image, author, and creation and deletion times. It
 * only holds values, and the begin and end creation times are stored like any other field; nothing
 * here filters by them. Unlike the record and detail beans it has no id field, so tagID is the
 * only identifier it carries.
 */
package gzzc.larry.po;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Sport extends DataSupport implements Serializable {
    /**
     * As a DataSupport subclass, each of these fields maps to a table column, so renaming or
     * retyping one changes the stored schema.
     */
    private String	author;//创建者
    private String	content;//描述
    /**
     * Times are held as text, so sorting or comparing them depends on every writer using one
     * format.
     */
    private String	createTime;
    private String	createTimeBegin;//用来搜索时候的创建开始时间
    private String	createTimeEnd;//用来搜索时候的创建结束时间
    private String	deleteTime;//删除时间
    private String	tagID;//主键ID
    private String imgFile;//图片
    /**
     * These flags are ints that read 0 until set. The code that fills them decides which value
     * means deleted or shown.
     */
    private int isDeleted;//是否删除
    private int isShow;//是否显示
    /**
     * MET is text, so any energy calculation must parse it and handle null or empty values.
     */
    private String met;//运动MET
    /**
     * The fields mySports, qbdls and qbdlsj are stored and printed as given; nothing in this class
     * reads them.
     */
    private String	mySports;
    private String	qbdls;
    private String	qbdlsj;
    /**
     * Quantity is text, like the quantity on the detail beans.
     */
    private String	quantity;
    /**
     * Entries that are never given a sort number all share 0.
     */
    private int	sortID;//排序号
    private int	sportType;//运动类型
    private String	sportsName;//名称
    private String	unitName;//单位名称

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeBegin() {
        return createTimeBegin;
    }

    public void setCreateTimeBegin(String createTimeBegin) {
        this.createTimeBegin = createTimeBegin;
    }

    public String getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(String createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getTagID() {
        return tagID;
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public String getImgFile() {
        return imgFile;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getMet() {
        return met;
    }

    public void setMet(String met) {
        this.met = met;
    }

    public String getMySports() {
        return mySports;
    }

    public void setMySports(String mySports) {
        this.mySports = mySports;
    }

    public String getQbdls() {
        return qbdls;
    }

    public void setQbdls(String qbdls) {
        this.qbdls = qbdls;
    }

    public String getQbdlsj() {
        return qbdlsj;
    }

    public void setQbdlsj(String qbdlsj) {
        this.qbdlsj = qbdlsj;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getSortID() {
        return sortID;
    }

    public void setSortID(int sortID) {
        this.sortID = sortID;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public String getSportsName() {
        return sportsName;
    }

    public void setSportsName(String sportsName) {
        this.sportsName = sportsName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Prints every field, with unset strings shown as null and unset ints as 0.
     */
    @Override
    public String toString() {
        return "Sport{" +
                "author='" + author + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", createTimeBegin='" + createTimeBegin + '\'' +
                ", createTimeEnd='" + createTimeEnd + '\'' +
                ", deleteTime='" + deleteTime + '\'' +
                ", tagID='" + tagID + '\'' +
                ", imgFile='" + imgFile + '\'' +
                ", isDeleted=" + isDeleted +
                ", isShow=" + isShow +
                ", met='" + met + '\'' +
                ", mySports='" + mySports + '\'' +
                ", qbdls='" + qbdls + '\'' +
                ", qbdlsj='" + qbdlsj + '\'' +
                ", quantity='" + quantity + '\'' +
                ", sortID=" + sortID +
                ", sportType=" + sportType +
                ", sportsName='" + sportsName + '\'' +
                ", unitName='" + unitName + '\'' +
                '}';
    }
}
