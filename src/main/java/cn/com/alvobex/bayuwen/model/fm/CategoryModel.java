/*
 * Holds one FM category as six text fields with getters only. Nothing here sets them, so each
 * stays null until the creating code fills it, and a category without a video leaves video and
 * video_img null.
 */
package cn.com.alvobex.bayuwen.model.fm;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * An FM category: its name and picture, and an optional introducing video.
 */
public class CategoryModel extends Entry {

    private String id;
    private String name;
    private String pic;
    private String summary;
    private String video;
    private String video_img;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getSummary() {
        return summary;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo_img() {
        return video_img;
    }
}
