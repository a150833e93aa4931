package cn.com.alvobex.bayuwen.bean.fm;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * The audio of an FM lecture: where to play it from and its length in seconds.
 */
public class FmAudioBean extends Entry {

    private String url;
    private String duration;

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }
}
