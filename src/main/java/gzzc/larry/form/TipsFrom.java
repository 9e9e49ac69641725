/*
 * Holds one entry of PlanFrom's tips list: its text and an int level that reads 0 until set.
 */
package gzzc.larry.form;

public class TipsFrom {
    private int level;
    private String tip;

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTip() {
        return tip;
    }

    public int getLevel() {
        return level;
    }

}
