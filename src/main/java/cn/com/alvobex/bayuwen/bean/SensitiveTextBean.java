/*
 * Holds an int status and a tips string, public and mirrored by accessors. status defaults to 0
 * and tips to null.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class SensitiveTextBean extends Entry {
    public int status;
    public String tips;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
