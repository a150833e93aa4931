/*
 * Models one page of a goods item's comments as the page number, the good-comment share, and a
 * list of ListBean rows. Each ListBean holds its own text, images, optional video and user info.
 * All the classes are mutable holders with a getter and a setter per field, so they can be filled
 * by a parser or built by hand. Nested types are static, so a ListBean, video or user entry can be
 * created without an outer instance.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

/**
 * One page of the comments of a goods item; received is the share of good comments as shown.
 */
public class ShopDetailCommentsBean extends Entry {
    /**
     * The page number this reply covers, kept so a caller can ask for the next page.
     */
    private int page;
    /**
     * A String, so it is kept exactly as it should be displayed rather than as a number.
     */
    private String received;
    /**
     * Null or empty when the page has no comments; callers should check before iterating.
     */
    private List<ListBean> list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getReceived() {
        return received;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One comment on the goods item.
     */
    public static class ListBean extends Entry {
        private String create_time;
        private String user_msg_text;
        /**
         * One String, not a list, so any several images arrive packed in a single value.
         */
        private String user_msg_imgs;
        /**
         * Null when the comment has no video.
         */
        private UserMsgVideoBean user_msg_video;
        /**
         * A list even though one comment has one author, so callers should expect zero or more
         * entries and usually read the first.
         */
        private List<UserInfoBean> user_info;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUser_msg_text() {
            return user_msg_text;
        }

        public void setUser_msg_text(String user_msg_text) {
            this.user_msg_text = user_msg_text;
        }

        public String getUser_msg_imgs() {
            return user_msg_imgs;
        }

        public void setUser_msg_imgs(String user_msg_imgs) {
            this.user_msg_imgs = user_msg_imgs;
        }

        public UserMsgVideoBean getUser_msg_video() {
            return user_msg_video;
        }

        public void setUser_msg_video(UserMsgVideoBean user_msg_video) {
            this.user_msg_video = user_msg_video;
        }

        public List<UserInfoBean> getUser_info() {
            return user_info;
        }

        public void setUser_info(List<UserInfoBean> user_info) {
            this.user_info = user_info;
        }

        /**
         * A comment's video: where to play it from, and the cover image shown before it plays.
         */
        public static class UserMsgVideoBean extends Entry {
            private String url;
            private String cover;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }

        /**
         * The commenter's display name and picture.
         */
        public static class UserInfoBean extends Entry {
            private String name;
            private String pic;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
