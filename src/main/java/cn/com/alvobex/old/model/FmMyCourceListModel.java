/*
 * A read-only record of one bought album with its teacher name, start time and play count.
 */
package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * An album the user bought.
 */
public class FmMyCourceListModel extends Entry {

    private String kid;
    private String title;
    private String pic;
    private String tname;
    /**
     * A long here, whereas KeModel keeps its play count as a String.
     */
    private long playNum;
    private String start_at;

    public String getKid() {
        return kid;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getTname() {
        return tname;
    }

    public long getPlayNum() {
        return playNum;
    }

    public String getStart_at() {
        return start_at;
    }
}
