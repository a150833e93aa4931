/*
 * Holds one long timestamp for my-courses data; it reads 0 until set. Separate from the identical
 * coursedetail.Common.
 */
package zwwl.business.live.living.data.model.mycourse;

import java.io.Serializable;

/**
 * 我的课程
 */
public class Common implements Serializable {
    private long current_timestamp;

    public long getCurrent_timestamp() {
        return current_timestamp;
    }

    public void setCurrent_timestamp(long current_timestamp) {
        this.current_timestamp = current_timestamp;
    }
}
