package com.component.videoplayer.videoData;

import java.io.Serializable;

/**
 * One item of the play queue: what to play and where the pupil stopped last time
 * (lastPlayProgressRecord, ms; the player's progress is the same record).
 */
public class VideoData implements Serializable {

    private String id;
    private String url;
    private String title;
    private String coverUrl;
    private long lastPlayProgressRecord;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getLastPlayProgressRecord() {
        return lastPlayProgressRecord;
    }

    public void setLastPlayProgressRecord(long lastPlayProgressRecord) {
        this.lastPlayProgressRecord = lastPlayProgressRecord;
    }

    public long getProgress() {
        return lastPlayProgressRecord;
    }

    public void setProgress(long progress) {
        this.lastPlayProgressRecord = progress;
    }
}
