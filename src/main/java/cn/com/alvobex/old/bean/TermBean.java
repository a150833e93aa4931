/*
 * Describes one term record with eleven String fields plus kids, all stored and returned as given.
 * Flags such as isselected and hasbegined are Strings too, as are ids, originids and lectureids,
 * so any comparison or splitting is left to callers.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class TermBean extends Entry {

    private String sourceid;
    private String term;
    private String ids;
    private String tname;
    /**
     * This field is named order but holds a String, which this class never compares or parses.
     */
    private String order;
    private String isselected;
    private String originids;
    private String hasbegined;
    /**
     * Spelled titel; getTitel and setTitel follow that spelling.
     */
    private String titel;
    private String lectureids;
    private String start_at;

    /**
     * The kids field is declared below these accessors. Java lets an instance field appear
     * anywhere in the class body, and with no initializer its position changes nothing, so kids
     * starts null like the others.
     */
    public String getKids() {
        return kids;
    }

    public void setKids(String kids) {
        this.kids = kids;
    }

    private String kids;

    public String getHasbegined() {
        return hasbegined;
    }

    public String getIds() {
        return ids;
    }

    public String getIsselected() {
        return isselected;
    }

    public String getLectureids() {
        return lectureids;
    }

    public String getOrder() {
        return order;
    }

    public String getOriginids() {
        return originids;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getTerm() {
        return term;
    }

    public String getTitel() {
        return titel;
    }

    public String getTname() {
        return tname;
    }

    public void setHasbegined(String hasbegined) {
        this.hasbegined = hasbegined;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setIsselected(String isselected) {
        this.isselected = isselected;
    }

    public void setLectureids(String lectureids) {
        this.lectureids = lectureids;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOriginids(String originids) {
        this.originids = originids;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }


}
