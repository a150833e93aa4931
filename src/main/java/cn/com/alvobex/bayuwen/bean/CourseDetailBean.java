/*
 * Read-only holder: it offers getters only, so its fields are filled by code outside it, and each
 * getter returns the stored value, null (or 0 for label_type) if never set.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;
import java.util.List;

/**
 * The detail of one course (course/detail/{kid}): its teachers, contact numbers and lectures.
 */
public class CourseDetailBean extends Entry {

    private String title;
    private String label;
    /**
     * The only numeric field; the others, even flag-like ones such as iswangzheban, are kept as
     * strings.
     */
    private int label_type;
    private String type;
    private String iswangzheban;
    private String tname;
    private String headteacher;
    private String headassistant;
    private String tel;
    private String assistant_tel;
    /**
     * getLectures returns this list itself, not a copy, so edits by callers change this object.
     */
    private List<LectureBean> lectures;

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public int getLabel_type() {
        return label_type;
    }

    public String getType() {
        return type;
    }

    public String getIswangzheban() {
        return iswangzheban;
    }

    public String getTname() {
        return tname;
    }

    public String getHeadteacher() {
        return headteacher;
    }

    public String getHeadassistant() {
        return headassistant;
    }

    public String getTel() {
        return tel;
    }

    public String getAssistant_tel() {
        return assistant_tel;
    }

    public List<LectureBean> getLectures() {
        return lectures;
    }
}
