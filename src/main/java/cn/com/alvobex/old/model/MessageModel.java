package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

/**
 * One page of the messages of one type (system, course, other).
 */
public class MessageModel extends Entry {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One message: its title, text, time and picture.
     */
    public static class ListBean extends Entry {

        private String title;
        private String content;
        private String createdTime;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getUrl() {
            return url;
        }
    }
}
