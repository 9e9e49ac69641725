/*
 * Carries one member's profile as fourteen mutable string fields, each with a matching getter and
 * setter, so a JSON mapper can fill it by field name and the screens can read it back. No setter
 * checks or converts its value. Numbers, dates and codes stay text, and each reader parses what it
 * needs. Because the class is Serializable, a whole User can be put into a Bundle or an Intent
 * extra.
 */
package gzzc.larry.po;

import java.io.Serializable;

/**
 * The logged-in member as the server sends it (JSON keys are the field names) and as StartActivity
 * rebuilds it from SPUtils. Every value is a string: sex "1" man / "2" woman, birthday yyyy-MM-dd,
 * sportsType "3" light / "2" medium / "1" heavy labour, MrEnergy an integer kcal target.
 */
public class User implements Serializable {
    /**
     * The member key: StepService uses it as the memberID of SportRecord rows, and falls back to
     * the stored "user.tagID" when App has no current user.
     */
    private String tagID;
    private String account;
    private String userName;
    private String sex;
    private String birthday;
    private String mobile;
    private String email;
    private String height;
    private String weight;
    /**
     * Tools.getImageNameByBMI parses this with Double.parseDouble; text that does not parse, or a
     * value of 0 or less, gives the neutral body picture.
     */
    private String BMI;
    private String photo;
    private String MrEnergy;
    private String JcEnergy;
    private String sportsType;

    /**
     * Lists every field in declaration order; a null field is printed as the word null.
     */
    @Override
    public String toString() {
        return "User{tagID='" + tagID + "', account='" + account + "', userName='" + userName + "', sex='" + sex
                + "', birthday='" + birthday + "', mobile='" + mobile + "', email='" + email + "', height='" + height
                + "', weight='" + weight + "', BMI='" + BMI + "', photo='" + photo + "', MrEnergy='" + MrEnergy
                + "', JcEnergy='" + JcEnergy + "', sportsType='" + sportsType + "'}";
    }

    public String getTagID() {
        return tagID;
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBMI() {
        return BMI;
    }

    public void setBMI(String BMI) {
        this.BMI = BMI;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMrEnergy() {
        return MrEnergy;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, which is why no
     * this. is needed here; a parameter named MrEnergy would make this line assign the parameter
     * to itself.
     */
    public void setMrEnergy(String mrEnergy) {
        MrEnergy = mrEnergy;
    }

    public String getJcEnergy() {
        return JcEnergy;
    }

    public void setJcEnergy(String jcEnergy) {
        JcEnergy = jcEnergy;
    }

    public String getSportsType() {
        return sportsType;
    }

    public void setSportsType(String sportsType) {
        this.sportsType = sportsType;
    }
}
