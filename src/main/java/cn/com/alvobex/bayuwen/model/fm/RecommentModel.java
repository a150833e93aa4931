package cn.com.alvobex.bayuwen.model.fm;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.KeModel;

/**
 * A recommended album (its course) or a banner (its picture and the link it opens).
 */
public class RecommentModel extends Entry {

    private String pic;
    private String link;
    private KeModel course;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    public KeModel getCourse() {
        return course;
    }
}
