package cn.com.alvobex.old.model.fm;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * Reply to a play put into the listening history.
 */
public class AddFmHistoryModel extends Entry {

    private boolean data;
    private boolean success;

    public void setData(boolean data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
