/*
 * Parsed through BaseModel with fastjson, each JSONField name matching its field. The play lines
 * arrive as a list of VideoDetailsEntity, each holding one play_url. Serializable, so the
 * credentials and lines can travel together in an Intent.
 */
package business.video.livingdetails.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;
import service.net.model.BaseModel;

/**
 * A live lesson's channel credentials (token, channel, uid) and its play lines.
 */
public class CustomerVideoEntity extends BaseModel<CustomerVideoEntity> implements Serializable {
    @JSONField(name = "token")
    private String token;
    @JSONField(name = "channel_id")
    private String channel_id;
    /**
     * An int, so a reply without platform_id leaves it 0.
     */
    @JSONField(name = "platform_id")
    private int platform_id;
    @JSONField(name = "uid")
    private String uid;
    /**
     * Null when the reply has no line key; otherwise the lines stay in the order the server sent
     * them.
     */
    @JSONField(name = "line")
    private List<VideoDetailsEntity> line;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public int getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(int platform_id) {
        this.platform_id = platform_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<VideoDetailsEntity> getLine() {
        return line;
    }

    public void setLine(List<VideoDetailsEntity> line) {
        this.line = line;
    }

}
