/*
 * A clip's name and address, mapped by fastjson from name and replay_url. Serializable, so
 * RePlayEntity's clip list can be passed in an Intent.
 */
package business.video.replay.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * One clip of a lesson's replay.
 */
public class RePlayDetailEntity implements Serializable {
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "replay_url")
    private String replay_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReplay_url() {
        return replay_url;
    }

    public void setReplay_url(String replay_url) {
        this.replay_url = replay_url;
    }

}
