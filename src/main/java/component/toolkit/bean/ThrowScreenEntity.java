/*
 * Serializable holder for one video to cast: its id, title, play URL, cover image URL, a live flag
 * and the last play position. It has plain getters and setters with no checks.
 */
package component.toolkit.bean;

import java.io.Serializable;

/**
 * A video sent to a TV: what to play and where it was left off.
 */
public class ThrowScreenEntity implements Serializable {

    private String id;
    private String title;
    private String url;
    private String coverUrl;
    private boolean live;
    /**
     * Boxed, so it is null until set. The setter takes a primitive, so once set it can never be
     * cleared back to null, and callers must check the getter's result for null before unboxing
     * it.
     */
    private Long lastPlayProgressRecord;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public Long getLastPlayProgressRecord() {
        return lastPlayProgressRecord;
    }

    public void setLastPlayProgressRecord(long lastPlayProgressRecord) {
        this.lastPlayProgressRecord = lastPlayProgressRecord;
    }
}
