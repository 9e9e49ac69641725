/*
 * A LitePal-stored, serializable line of a meal record naming one dish and its quantity.
 * UpLoadData finds these rows by eatid equal to the meal's tagID and serializes them into the
 * eatDish array.
 */
package gzzc.larry.po;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class EatDishBean extends DataSupport implements Serializable {
    private String tagID;//标识ID
    private String eatID;//饮食记录ID
    private String dishID;//菜品ID
    /**
     * Quantity is kept as text. UpLoadData sets "-1" on a bean holding only a tagID to ask the
     * server to delete that dish.
     */
    private String quantity;//数量
    /**
     * This is the local row id, separate from tagID, which is the key UpLoadData sends.
     */
    private long id;

    @Override
    public String toString() {
        return "EatDishBean{" +
                "tagID='" + tagID + '\'' +
                ", eatID='" + eatID + '\'' +
                ", dishID='" + dishID + '\'' +
                ", quantity='" + quantity + '\'' +
                ", id=" + id +
                '}';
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

    public String getEatID() {
        return eatID;
    }

    public void setEatID(String eatID) {
        this.eatID = eatID;
    }

    public String getDishID() {
        return dishID;
    }

    public void setDishID(String dishID) {
        this.dishID = dishID;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
