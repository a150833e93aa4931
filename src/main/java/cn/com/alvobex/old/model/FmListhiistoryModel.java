/*
 * Pairs an album's title and picture with one lecture's title and duration, all read-only. keInfo
 * or lectureInfo is null if it was never filled.
 */
package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * One played lecture of an album: when it was played, the album (keInfo) and the lecture
 * (lectureInfo, its duration in seconds).
 */
public class FmListhiistoryModel extends Entry {

    private String kid;
    /**
     * The play time is kept as text in the form received.
     */
    private String created_at;
    private KeInfoBean keInfo;
    private LectureInfoBean lectureInfo;

    public String getKid() {
        return kid;
    }

    public String getCreated_at() {
        return created_at;
    }

    public KeInfoBean getKeInfo() {
        return keInfo;
    }

    public LectureInfoBean getLectureInfo() {
        return lectureInfo;
    }

    public static class KeInfoBean extends Entry {

        private String title;
        private String pic;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }
    }

    public static class LectureInfoBean extends Entry {

        private String title;
        /**
         * The seconds are text, so parse them before formatting; "125" gives 2 minutes 5 seconds.
         */
        private String duration;

        public String getTitle() {
            return title;
        }

        public String getDuration() {
            return duration;
        }
    }
}
