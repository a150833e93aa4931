package cn.com.alvobex.bayuwen.bean;

import java.io.Serializable;

/**
 * The live room of a lecture: the CC room and viewer (roomid, userid, liveid, recordid, viewername, viewertoken) or the customized room (roomId, nickname, vod).
 */
public class LiveInfoBean implements Serializable {

    private String roomid;
    private String userid;
    private String liveid;
    private String recordid;
    private String viewername;
    private String viewertoken;
    private String roomId;
    private String nickname;
    private String h5_url;
    private boolean vod;

    public String getRoomid() {
        return roomid;
    }

    public String getUserid() {
        return userid;
    }

    public String getLiveid() {
        return liveid;
    }

    public String getRecordid() {
        return recordid;
    }

    public String getViewername() {
        return viewername;
    }

    public String getViewertoken() {
        return viewertoken;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getH5_url() {
        return h5_url;
    }

    public boolean isVod() {
        return vod;
    }
}
