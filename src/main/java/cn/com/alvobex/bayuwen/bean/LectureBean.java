/*
 * Carries one lecture's fields, mostly as strings, including its live room and its videos. Only
 * title, duration, classvideo and select have setters, so those four are the ones callers may
 * change after the object is filled. Being Serializable, it can travel through Java serialization
 * together with its LiveInfoBean, which is Serializable too.
 */
package cn.com.alvobex.bayuwen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One lecture of a course: its time, teacher, live room, report state and videos.
 */
public class LectureBean implements Serializable {

    private String lectureid;
    private String kid;
    private String title;
    private String tname;
    private String start_at;
    private String class_start_at;
    private String class_end_at;
    /**
     * The flags isfinished, issigned, ispublished, isread, iscomment and isrelayed are strings,
     * not booleans, so callers compare text instead of testing a value.
     */
    private String isfinished;
    private String livetype;
    private LiveInfoBean liveinfo;
    private String butStatus;
    private String issigned;
    private String ispublished;
    private String isread;
    private String iscomment;
    private String isrelayed;
    private String report_url;
    /**
     * Each entry is itself a LectureBean, so one type describes both a lecture and its videos, and
     * the list can nest further.
     */
    private List<LectureBean> video_url;
    private String progress;
    private String duration;
    private String classvideo;
    private String url;
    /**
     * Defaults to false; setSelect is the only way the class changes it.
     */
    private boolean select;

    public String getLectureid() {
        return lectureid;
    }

    public String getKid() {
        return kid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTname() {
        return tname;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getClass_start_at() {
        return class_start_at;
    }

    public String getClass_end_at() {
        return class_end_at;
    }

    public String getIsfinished() {
        return isfinished;
    }

    public String getLivetype() {
        return livetype;
    }

    public LiveInfoBean getLiveinfo() {
        return liveinfo;
    }

    public String getButStatus() {
        return butStatus;
    }

    public String getIssigned() {
        return issigned;
    }

    public String getIspublished() {
        return ispublished;
    }

    public String getIsread() {
        return isread;
    }

    public String getIscomment() {
        return iscomment;
    }

    public String getIsrelayed() {
        return isrelayed;
    }

    public String getReport_url() {
        return report_url;
    }

    /**
     * Returns the stored list itself, null if never set.
     */
    public List<LectureBean> getVideo_url() {
        return video_url;
    }

    public String getProgress() {
        return progress;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getClassvideo() {
        return classvideo;
    }

    public void setClassvideo(String classvideo) {
        this.classvideo = classvideo;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
