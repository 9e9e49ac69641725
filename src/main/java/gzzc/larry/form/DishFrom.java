/*
 * Read-only holder. Gson writes the private fields by reflection from the JSON keys of the same
 * name, and only getters lead out. A key missing from the reply leaves its field null, or 0 for
 * the int fields.
 */
package gzzc.larry.form;

/**
 * One dish of the queryAppDish reply, filled by JsonUtil and copied into po.Dish (id becomes tagID).
 */
public class DishFrom {
    /**
     * Text, not a number, so it passes unchanged into a string column.
     */
    private String id;
    private String dishName;
    private String content;
    private String createTime;
    private String createTimeBegin;
    private String createTimeEnd;
    private String deleteTime;
    /**
     * The int fields need JSON numbers. A non-numeric string in one of them makes Gson reject the
     * whole reply.
     */
    private int dishClass;
    private int dishType;
    private String imgFile;
    private int isDeleted;
    private int isShow;
    private String mealID;
    /**
     * The reference amount stays text, so callers must parse it before doing arithmetic.
     */
    private String quantity;
    private String selImg;
    private int sortID;
    private int unit;

    public String getId() {
        return id;
    }

    public String getDishName() {
        return dishName;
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

    public int getDishClass() {
        return dishClass;
    }

    public int getDishType() {
        return dishType;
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

    public String getMealID() {
        return mealID;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSelImg() {
        return selImg;
    }

    public int getSortID() {
        return sortID;
    }

    public int getUnit() {
        return unit;
    }
}
