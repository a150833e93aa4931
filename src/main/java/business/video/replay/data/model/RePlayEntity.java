/*
 * A replay reply parsed through BaseModel by fastjson: the status, the clips as RePlayDetailEntity
 * items, and the WatchDetailEntity under watch_detail. Serializable, so the whole reply can travel
 * in an Intent.
 */
package business.video.replay.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;
import service.net.model.BaseModel;

/**
 * A lesson's replay: status 0 while it is not ready, its clips, and where the pupil stopped watching.
 */
public class RePlayEntity extends BaseModel<RePlayEntity> implements Serializable {
    /**
     * A reply without status leaves 0, which reads the same as not ready, so check status before
     * using list.
     */
    @JSONField(name = "status")
    private int status;
    @JSONField(name = "list")
    private List<RePlayDetailEntity> list;
    /**
     * Null when the reply has no watch_detail key.
     */
    @JSONField(name = "watch_detail")
    private WatchDetailEntity watch_detail;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<RePlayDetailEntity> getList() {
        return list;
    }

    public void setList(List<RePlayDetailEntity> list) {
        this.list = list;
    }

    public WatchDetailEntity getWatch_detail() {
        return watch_detail;
    }

    public void setWatch_detail(WatchDetailEntity watch_detail) {
        this.watch_detail = watch_detail;
    }

}
