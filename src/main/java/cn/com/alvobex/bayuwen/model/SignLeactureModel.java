/*
 * Holds one record as twenty-one public fields on top of Entry, each mirrored by a plain getter
 * and setter that neither checks nor converts its value. Times, duration and prcent are kept as
 * strings, so any parsing or arithmetic happens in the caller. livetype and type are the only int
 * fields and read 0 until set. The nested CcinfoBean groups six more strings under the ccinfo
 * field, which stays null until setCcinfo or direct assignment fills it, so readers must
 * null-check it before reaching its fields.
 */
package cn.com.alvobex.bayuwen.model;

import java.io.Serializable;

/**课程点名*/
public class SignLeactureModel extends Entry {

    /**
     * Null until assigned, and getCcinfo returns it as is, so a caller chaining
     * getCcinfo().getRoomid() on an unfilled record throws a NullPointerException.
     */
    public CcinfoBean ccinfo;
    public String code;
    public String duration;
    public String endtime;
    public String info;
    public String  kid;
    public String last_play_time;
    public String lectureid;
    /**
     * An int, so an absent value reads as 0 rather than null, and code comparing against it cannot
     * tell unset from a real 0.
     */
    public int livetype;
    public String message;
    public String nickname;
    /**
     * Stored as text with no parsing; converting it to a number is the caller's task and may fail
     * on non-numeric input.
     */
    public String prcent;
    /**
     * Separate from ccinfo.roomid: nothing here copies one to the other, so the two can differ.
     */
    public String roomId;
    public String send_time;
    public String starttime;
    public String status;
    public String time;
    public String title;
    public String tname;
    /**
     * Reads 0 when never set, like livetype.
     */
    public int type;
    public String videourl;

    public CcinfoBean getCcinfo() {
        return ccinfo;
    }

    public String getCode() {
        return code;
    }

    public String getDuration() {
        return duration;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getInfo() {
        return info;
    }

    public String getKid() {
        return kid;
    }

    /**
     * Accessor names keep the field's underscore, so bean-style property lookups see
     * last_play_time, not lastPlayTime.
     */
    public String getLast_play_time() {
        return last_play_time;
    }

    public String getLectureid() {
        return lectureid;
    }

    public int getLivetype() {
        return livetype;
    }

    public String getMessage() {
        return message;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrcent() {
        return prcent;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getTname() {
        return tname;
    }

    public int getType() {
        return type;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setCcinfo(CcinfoBean ccinfo) {
        this.ccinfo = ccinfo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setLast_play_time(String last_play_time) {
        this.last_play_time = last_play_time;
    }

    public void setLectureid(String lectureid) {
        this.lectureid = lectureid;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPrcent(String prcent) {
        this.prcent = prcent;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    /**
     * Static nested, so it can be created without an outer SignLeactureModel; it implements
     * Serializable itself and all six of its fields are strings, so it can be serialized on its
     * own.
     */
    public static class CcinfoBean implements Serializable{

        public String liveid;
        public String recordid;
        public String roomid;
        public String userid;
        public String viewername;
        public String viewertoken;

        public String getLiveid() {
            return liveid;
        }

        public String getRecordid() {
            return recordid;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getUserid() {
            return userid;
        }

        public String getViewername() {
            return viewername;
        }

        public String getViewertoken() {
            return viewertoken;
        }

        public void setLiveid(String liveid) {
            this.liveid = liveid;
        }

        public void setRecordid(String recordid) {
            this.recordid = recordid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setViewername(String viewername) {
            this.viewername = viewername;
        }

        public void setViewertoken(String viewertoken) {
            this.viewertoken = viewertoken;
        }
    }
}
