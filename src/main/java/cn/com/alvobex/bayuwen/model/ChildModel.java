/*
 * Holds one student's profile as thirteen String fields, each with a getter and a setter, and is
 * serializable through Entry. Every value, dates and flags included, is text, so a caller compares
 * and parses the values itself.
 */
package cn.com.alvobex.bayuwen.model;

/**
 * 学员（孩子）：isdefault 为 "1" 的是当前学员
 */
public class ChildModel extends Entry {

    private String id;
    private String no;
    private String name;
    private String gender;
    private String birthday;
    private String admission_time;
    private String grade;
    private String school;
    private String city;
    private String tel;
    /**
     * pic and icon are separate fields, and nothing in this class chooses between them.
     */
    private String pic;
    private String icon;
    /**
     * A String, unlike the int isdefault of StudentDetailEntity, so compare it as
     * "1".equals(isdefault): this gives false for null instead of throwing, and does not depend on
     * string identity as == would.
     */
    private String isdefault;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getNo() { return no; }
    public void setNo(String no) { this.no = no; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    /**
     * birthday and admission_time are kept exactly as received; no date format is parsed or
     * checked here.
     */
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getAdmission_time() { return admission_time; }
    public void setAdmission_time(String admission_time) { this.admission_time = admission_time; }
    public String getGrade() { return grade; }
    public void setGrade(String grade) { this.grade = grade; }
    public String getSchool() { return school; }
    public void setSchool(String school) { this.school = school; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getIsdefault() { return isdefault; }
    public void setIsdefault(String isdefault) { this.isdefault = isdefault; }
}
