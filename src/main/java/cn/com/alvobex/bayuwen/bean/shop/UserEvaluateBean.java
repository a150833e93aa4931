/*
 * Carries one page of user evaluation records: paging values (page, pageSize, total, received)
 * plus a list of ListBean entries. Each entry holds its own ids, creation time, show_status,
 * user_msg_level, message text and image string. Each entry also nests a GoodBean with goods
 * details and a UserMsgVideoBean with a video cover and url. All four classes extend Entry and
 * keep public fields with matching accessors, so data goes in by field assignment or setters and
 * comes out by getters, with no checks or conversions in between.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class UserEvaluateBean extends Entry {

    /**
     * page is kept as a String while pageSize and total are ints. The int fields default to 0 when
     * never set, so a zero here cannot be told apart from a missing value.
     */
    public String page;
    public int pageSize;
    public String received;
    public int total;
    /**
     * Null until set. setList stores the given reference, so the bean and the caller share one
     * list.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getReceived() {
        return received;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One evaluation record. All its id fields are Strings, so comparing two records by id needs
     * equals rather than ==.
     */
    public static class ListBean extends Entry {

        public String create_time;
        /**
         * Null unless set, so chaining getGood().getCover() without a check throws
         * NullPointerException.
         */
        public GoodBean good;
        public String goods_id;
        public String id;
        public String order_detail_id;
        public String order_id;
        /**
         * Like user_msg_level below, this int reads 0 when the source never supplied it.
         */
        public int show_status;
        public String user_id;
        /**
         * Held as a single String, not a list; this class does no splitting into separate images.
         */
        public String user_msg_imgs;
        public int user_msg_level;
        public String user_msg_text;
        /**
         * Null when no video object was set, so callers reaching cover or url must check it first.
         */
        public UserMsgVideoBean user_msg_video;

        public String getCreate_time() {
            return create_time;
        }

        public GoodBean getGood() {
            return good;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getId() {
            return id;
        }

        public String getOrder_detail_id() {
            return order_detail_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public int getShow_status() {
            return show_status;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_msg_imgs() {
            return user_msg_imgs;
        }

        public int getUser_msg_level() {
            return user_msg_level;
        }

        public String getUser_msg_text() {
            return user_msg_text;
        }

        public UserMsgVideoBean getUser_msg_video() {
            return user_msg_video;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setGood(GoodBean good) {
            this.good = good;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrder_detail_id(String order_detail_id) {
            this.order_detail_id = order_detail_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setShow_status(int show_status) {
            this.show_status = show_status;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_msg_imgs(String user_msg_imgs) {
            this.user_msg_imgs = user_msg_imgs;
        }

        public void setUser_msg_level(int user_msg_level) {
            this.user_msg_level = user_msg_level;
        }

        public void setUser_msg_text(String user_msg_text) {
            this.user_msg_text = user_msg_text;
        }

        public void setUser_msg_video(UserMsgVideoBean user_msg_video) {
            this.user_msg_video = user_msg_video;
        }

        /**
         * Goods details attached to a record. Price and total are Strings, so any arithmetic on
         * them needs parsing by the caller, which can fail on non-numeric text.
         */
        public static class GoodBean extends Entry {

            public String cover;
            public String goods_norms;
            public String goods_price;
            public String goods_title;
            public String goods_total;

            public String getCover() {
                return cover;
            }

            public String getGoods_norms() {
                return goods_norms;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getGoods_total() {
                return goods_total;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setGoods_norms(String goods_norms) {
                this.goods_norms = goods_norms;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
            }

            public void setGoods_total(String goods_total) {
                this.goods_total = goods_total;
            }
        }

        /**
         * Video attachment of a record, holding only a cover string and a url string.
         */
        public static class UserMsgVideoBean extends Entry {

            public String cover;
            public String url;

            public String getCover() {
                return cover;
            }

            public String getUrl() {
                return url;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
