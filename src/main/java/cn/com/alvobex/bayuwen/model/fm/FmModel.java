package cn.com.alvobex.bayuwen.model.fm;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * One FM audio row: title, play count, date and duration, whether it is locked (status 1) and
 * what its row animation shows (gifSta 0 none, 1 loading, 2 playing).
 */
public class FmModel extends Entry {

    private String id;
    private String title;
    private String play_num;
    private String created_at;
    private String audioDuration;
    private int status;
    private int gifSta;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPlay_num() {
        return play_num;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public int getStatus() {
        return status;
    }

    public int getGifSta() {
        return gifSta;
    }
}
