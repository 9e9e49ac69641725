/*
 * One weight reading, a record date and a weight, both kept as unparsed strings. It is the element
 * type of the weightRecord lists in this package.
 */
package gzzc.larry.form;

public class WeightRecordFrom {
    private String recordDate;
    private String weight;

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getWeight() {
        return weight;
    }
}
