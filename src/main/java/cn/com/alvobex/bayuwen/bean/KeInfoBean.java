/*
 * Carries one record as seven strings: kid, title, term, model, school, tname and weekday. Each
 * has a public field plus a getter and setter that touch only that field, so nothing ties the
 * values together or checks them.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class KeInfoBean  extends Entry{

    public String kid;
    public String title;
    public String term;
    public String model;
    public String school;
    public String tname;
    /**
     * weekday is a string, not a number or enum, so any text set here is returned unchanged and
     * null stays null.
     */
    public String weekday;

    public String getKid() {
        return kid;
    }

    public String getTitle() {
        return title;
    }

    public String getTerm() {
        return term;
    }

    public String getModel() {
        return model;
    }

    public String getSchool() {
        return school;
    }

    public String getTname() {
        return tname;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }
}
