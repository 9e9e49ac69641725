/*
 * Gson fills the fields straight from the reply, and only getters lead out. The energy values stay
 * strings, so callers parse them before comparing or plotting.
 */
package gzzc.larry.form;

import java.util.List;

/**
 * The showRecord reply for one week: the stored energy, the member's ranking, and one DayEnergy per
 * day from Monday (index 0) to Sunday (index 6).
 */
public class RecordForm {
    private String recordEnergy;
    private String ranking;
    /**
     * Gson leaves this null when the reply has no list key.
     */
    private List<DayEnergy> list;

    public String getRecordEnergy() {
        return recordEnergy;
    }

    public String getRanking() {
        return ranking;
    }

    public List<DayEnergy> getList() {
        return list;
    }

    public static class DayEnergy {
        private String energy;

        public String getEnergy() {
            return energy;
        }
    }
}
