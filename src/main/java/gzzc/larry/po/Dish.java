/*
 * LitePal maps the class to a table and each private field to a column. DataSupport supplies the
 * save, update, delete and query calls on rows. Serializable lets a Dish be put into an Intent or
 * Bundle. The ids are strings, so links such as EatDishBean.dishID and DishNutrition.dishID match
 * tagID as text. dishType, dishClass and unit stay ints.
 */
package gzzc.larry.po;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Stored by LitePal: one dish of the dictionary (GetNetData.getDish replaces the table). tagID is the
 * server id that EatDishBean.dishID points to; dishType is a DishType id (compared with ==), dishClass
 * the plate section 1-6, unit a code for Tools.getDishUnitName, quantity the reference amount.
 */
public class Dish extends DataSupport implements Serializable {
    /**
     * Several fields, author among them, have setters only. They are stored but cannot be read
     * back through this class.
     */
    private String author;
    private String content;
    private String createTime;
    private String createTimeBegin;
    private String createTimeEnd;
    private String deleteTime;
    private int dishClass;
    private String dishName;
    private int dishType;
    /**
     * The server id is stored in its own column, so it is the value to use in cross-table lookups.
     */
    private String tagID;
    private String imgFile;
    private int isDeleted;
    private int isShow;
    private String mealID;
    /**
     * Text. Parse it before scaling nutrition values, which are given per 100 units.
     */
    private String quantity;
    private String selImg;
    private int sortID;
    private int unit;

    /**
     * Lists the fields useful in logs and leaves out content, times and flags.
     */
    @Override
    public String toString() {
        return "Dish{tagID='" + tagID + "', dishName='" + dishName + "', dishType=" + dishType + ", dishClass=" + dishClass
                + ", quantity='" + quantity + "', unit=" + unit + ", imgFile='" + imgFile + "'}";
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeBegin(String createTimeBegin) {
        this.createTimeBegin = createTimeBegin;
    }

    public void setCreateTimeEnd(String createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setDishClass(int dishClass) {
        this.dishClass = dishClass;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    /**
     * An int, while DishType.getId is a long. == widens the int, so type 3 matches id 3L.
     */
    public int getDishType() {
        return dishType;
    }

    public void setDishType(int dishType) {
        this.dishType = dishType;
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

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setMealID(String mealID) {
        this.mealID = mealID;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSelImg(String selImg) {
        this.selImg = selImg;
    }

    public void setSortID(int sortID) {
        this.sortID = sortID;
    }

    /**
     * The code passed to Tools.getDishUnitName. 0 is also what an unset value reads as.
     */
    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
