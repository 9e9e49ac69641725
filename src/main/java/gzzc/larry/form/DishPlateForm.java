/*
 * Holds one dish entry for per-meal statistics, tying a dish id to an eatid with an image file
 * name, a class code, a quantity, and display names for the dish and its unit. It implements
 * Serializable, so the whole object can be written out with standard Java serialization. The
 * accessors set and read the fields with no checks.
 */
package gzzc.larry.form;

import java.io.Serializable;

/**
 * 菜品统计数据
 */
public class DishPlateForm implements Serializable {
    private String dishid;
    private String eatid;
    private String imgfile;
    /**
     * dishClass is a primitive int, so it reads 0 until set, where the string fields read null.
     */
    private int dishClass;
    private String quantity;
    private String dishName;
    private String unitName;

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getDishName() {
        return dishName;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantity() {
        return quantity;
    }


    public int getDishClass() {
        return dishClass;
    }

    public void setDishClass(int dishClass) {
        this.dishClass = dishClass;
    }


    public String getDishid() {
        return dishid;
    }

    public void setDishid(String dishid) {
        this.dishid = dishid;
    }

    public String getEatid() {
        return eatid;
    }

    public void setEatid(String eatid) {
        this.eatid = eatid;
    }

    public String getImgfile() {
        return imgfile;
    }

    public void setImgfile(String imgfile) {
        this.imgfile = imgfile;
    }

    @Override
    public String toString() {
        return "DishPlateForm{" +
                "dishid='" + dishid + '\'' +
                ", eatid='" + eatid + '\'' +
                ", imgfile='" + imgfile + '\'' +
                ", dishClass=" + dishClass +
                ", quantity='" + quantity + '\'' +
                ", dishName='" + dishName + '\'' +
                '}';
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
