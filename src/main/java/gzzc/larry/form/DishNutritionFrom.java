/*
 * Carries a dish-to-nutrition link as plain strings: a record id, the dish and nutrition ids, a
 * quantity, and a begin and end pair for filtering by creation time. Every setter stores its
 * argument as given, with no parsing or checks, so null and malformed values pass through
 * untouched. toString joins all seven fields for logging.
 */
package gzzc.larry.form;

import java.util.List;

public class DishNutritionFrom {
    private String createTimeBegin;
    private String createTimeEnd;
    private String dishID;
    private String id;
    private String nutritionID;
    /**
     * quantity holds one value while quantitys holds a list of untyped elements. Neither is
     * derived from the other, so callers must fill whichever one the reading code uses.
     */
    private String quantity;
    private List<Object> quantitys;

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

    public String getDishID() {
        return dishID;
    }

    public void setDishID(String dishID) {
        this.dishID = dishID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNutritionID() {
        return nutritionID;
    }

    public void setNutritionID(String nutritionID) {
        this.nutritionID = nutritionID;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public List<Object> getQuantitys() {
        return quantitys;
    }

    public void setQuantitys(List<Object> quantitys) {
        this.quantitys = quantitys;
    }

    @Override
    public String toString() {
        return "DishNutritionFrom{" +
                "createTimeBegin='" + createTimeBegin + '\'' +
                ", createTimeEnd='" + createTimeEnd + '\'' +
                ", dishID='" + dishID + '\'' +
                ", id='" + id + '\'' +
                ", nutritionID='" + nutritionID + '\'' +
                ", quantity='" + quantity + '\'' +
                ", quantitys=" + quantitys +
                '}';
    }
}
