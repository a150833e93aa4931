/*
 * A single play address, mapped from play_url by fastjson. Serializable, so lists of it inside
 * CustomerVideoEntity can go through an Intent.
 */
package business.video.livingdetails.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * One play line of a live lesson.
 */
public class VideoDetailsEntity implements Serializable {
    @JSONField(name = "play_url")
    private String play_url;

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

}
