/*
 * Holds one id string, stored and returned as given, never checked or converted.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * 新增/修改学员的结果：学员的 id
 */
public class AddChildBean extends Entry {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
