/*
 * Holds one reminder row, with the lecture it points to nested as a ContentBean; everything is
 * read through getters, and only title_right can be replaced after filling, through its setter.
 * Values that were not filled stay null.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * One learning reminder of the personal message list (message/personal_list).
 */
public class NewsListBean extends Entry {

    private String listIndex;
    private String pushTime;
    private String title;
    private String title_right;
    /**
     * Null when not set, so callers must check getContent() before reading its fields.
     */
    private ContentBean content;

    public String getListIndex() {
        return listIndex;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_right() {
        return title_right;
    }

    /**
     * The only setter in the class, letting the right-hand title be replaced after the row is
     * filled.
     */
    public void setTitle_right(String title_right) {
        this.title_right = title_right;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * The lecture a reminder is about.
     */
    public static class ContentBean extends Entry {

        private String kid;
        /**
         * class_type and content_type are kept as text, so comparing them against codes needs
         * equals rather than ==.
         */
        private String class_type;
        private String content_type;
        private String content_class_title;
        private String content_lecture_title;
        private String content_time;

        public String getKid() {
            return kid;
        }

        public String getClass_type() {
            return class_type;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getContent_class_title() {
            return content_class_title;
        }

        public String getContent_lecture_title() {
            return content_lecture_title;
        }

        public String getContent_time() {
            return content_time;
        }
    }
}
