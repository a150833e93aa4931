/*
 * Holds one record: the strings type, id, time and changeType plus a list of title strings, all
 * public with accessors.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class SwitchRecordBean extends Entry {
    public String type;
    public String id;
    public String time;
    public String changeType;
    /**
     * The setter stores the caller's list reference as it is, so later changes to that list show
     * up here. A null list stays null.
     */
    public List<String> title;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public List<String> getTitle() {
        return title;
    }

    public void setTitle(List<String> title) {
        this.title = title;
    }
}
