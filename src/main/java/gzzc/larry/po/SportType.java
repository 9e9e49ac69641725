/*
 * The id field carries the server's type code and is set explicitly rather than generated locally.
 * getId is a long and Sport.getSportType an int, so == widens the int and code 5 matches 5L.
 */
package gzzc.larry.po;

import org.litepal.crud.DataSupport;

/**
 * Stored by LitePal: one entry of the sport type dictionary (运动类别), filled by
 * RecevierDataFromServier.getYB(). id is the server's type code, which Sport.getSportType() refers to.
 */
public class SportType extends DataSupport {
    private long id;
    private String name;
    private int sortID;

    @Override
    public String toString() {
        // Used only for logging. It prints id, name and sortID.
        return "SportType{id=" + id + ", name='" + name + "', sortID=" + sortID + "}";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortID() {
        return sortID;
    }

    public void setSortID(int sortID) {
        this.sortID = sortID;
    }
}
