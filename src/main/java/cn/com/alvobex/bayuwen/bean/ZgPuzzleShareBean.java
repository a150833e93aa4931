package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * Reply to a puzzle share: the bonus given now.
 */
public class ZgPuzzleShareBean extends Entry {

    private int share_integral_now;
    private String msg;

    public int getShare_integral_now() {
        return share_integral_now;
    }

    public String getMsg() {
        return msg;
    }
}
