/*
 * Describes a system configuration entry: company and entry ids, a numeric config id, its value, a
 * sort position and a systemConfig string, plus list forms of the values and ids. The accessors
 * store and return values unchanged. No link is kept between the single and list forms.
 */
package gzzc.larry.form;

import java.util.List;

public class SystemConfigFrom {
    private String companyID;
    private int configID;
    private String configValue;
    private String id;
    private int sortID;
    private String systemConfig;
    /**
     * configValues and ids are lists of untyped Object, so their element types are not checked
     * here, and a reader must cast each element to the type it expects.
     */
    private List<Object> configValues;
    private List<Object> ids;

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public int getConfigID() {
        return configID;
    }

    public void setConfigID(int configID) {
        this.configID = configID;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSortID() {
        return sortID;
    }

    public void setSortID(int sortID) {
        this.sortID = sortID;
    }

    public String getSystemConfig() {
        return systemConfig;
    }

    public void setSystemConfig(String systemConfig) {
        this.systemConfig = systemConfig;
    }

    public void setConfigValues(List<Object> configValues) {
        this.configValues = configValues;
    }

    public void setIds(List<Object> ids) {
        this.ids = ids;
    }

    public List<Object> getConfigValues() {
        return configValues;
    }

    public List<Object> getIds() {
        return ids;
    }
}
