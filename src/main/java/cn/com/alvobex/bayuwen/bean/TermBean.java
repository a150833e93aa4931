/*
 * Holds twelve string values for a term, each public with a getter and setter, among them
 * hasbegined, isselected, the id strings, order, start_at, tname, titel and term. No value is
 * parsed or checked here; each keeps exactly the text it was given.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class TermBean extends Entry {
    /**
     * Even hasbegined and isselected are strings, so any test on them compares text. Guard against
     * null before calling equals on a field.
     */
    public String hasbegined;
    /**
     * ids, kids, lectureids and originids are each a single String, not a List; any splitting is
     * left to callers.
     */
    public String ids;
    public String isselected;
    public String kids;
    public String lectureids;
    public String order;
    public String originids;
    public String sourceid;
    public String start_at;
    public String tname;
    /**
     * The field and its accessors both use the spelling titel. Renaming only one of them would
     * break the getter and setter pairing.
     */
    public String titel;
    public String term;

    public String getHasbegined() {
        return hasbegined;
    }

    public void setHasbegined(String hasbegined) {
        this.hasbegined = hasbegined;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getIsselected() {
        return isselected;
    }

    public void setIsselected(String isselected) {
        this.isselected = isselected;
    }

    public String getKids() {
        return kids;
    }

    public void setKids(String kids) {
        this.kids = kids;
    }

    public String getLectureids() {
        return lectureids;
    }

    public void setLectureids(String lectureids) {
        this.lectureids = lectureids;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOriginids() {
        return originids;
    }

    public void setOriginids(String originids) {
        this.originids = originids;
    }

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public String getStart_at() {
        return start_at;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getTitel() {
        return titel;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
