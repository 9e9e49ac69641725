/*
 * LitePal stores each field as a column, and a dish has one row per nutrient. A dish's values are
 * found by querying on dishID, which holds Dish tagID text.
 */
package gzzc.larry.po;

import org.litepal.crud.DataSupport;

/**
 * Stored by LitePal: one nutrition value of a dish. dishID is the Dish tagID, nutritionID the
 * nutrition code (the app matches it against DishType ids), quantity the value per 100 units.
 */
public class DishNutrition extends DataSupport {
    private String tagID;
    private String dishID;
    private String nutritionID;
    /**
     * Text. Parse it, then scale by amount / 100 for a portion.
     */
    private String quantity;

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public String getDishID() {
        // Text, so it matches Dish.getTagID() only on an exact string.
        return dishID;
    }

    public void setDishID(String dishID) {
        this.dishID = dishID;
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
}
