/*
 * Holds two int status flags that default to 0 until set, and is Serializable so it can be passed
 * in an Intent or Bundle.
 */
package cn.com.alvobex.old.bean;

import java.io.Serializable;

/**
 * 许愿信息：status 为许愿状态，status2 决定是否播放提醒动画
 */
public class WishInfoBean implements Serializable {

    private int status;
    private int status2;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }
}
