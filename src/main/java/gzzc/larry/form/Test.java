/*
 * Holds a list of EatDishBean and a list of EatRecordBean, each with its own getter and setter.
 * The two lists are kept independently and are not matched to each other here.
 */
package gzzc.larry.form;

import gzzc.larry.po.EatDishBean;
import gzzc.larry.po.EatRecordBean;

import java.util.List;

public class Test {
    private List<EatDishBean> eatDish;
    private List<EatRecordBean> eatRecord;

    public List<EatRecordBean> getEatRecord() {
        return eatRecord;
    }

    public void setEatRecord(List<EatRecordBean> eatRecord) {
        this.eatRecord = eatRecord;
    }

    public List<EatDishBean> getEatDish() {
        return eatDish;
    }

    public void setEatDish(List<EatDishBean> eatDish) {
        this.eatDish = eatDish;
    }
}
