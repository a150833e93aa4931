/*
 * Holds a goods detail page: the top-level fields describe the goods item, and nested beans give
 * its collect entry, per-spec price rows, gallery and detail pictures, and a comment summary. The
 * spec path runs in three steps: attribute_list is parsed into spec groups, the values picked from
 * them are turned into a key, and that key selects the AttributeBean whose price and stock apply.
 * The guige fields are filled on the device after a pick, so they are null or 0 on a freshly
 * loaded detail.
 */
package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

/**
 * Goods detail. attribute_list is the spec groups as JSON text (read as a ShopRuleBean list);
 * attribute holds the price and stock of each spec combination, keyed by goods_spec_value_str, the
 * md5 of the chosen values followed by the goods id. guigename, guigeMd5Code and guigenum hold the
 * spec picked on the page; the server does not send them.
 */
public class ShopDetailBean extends Entry {
    /**
     * id is also the suffix of each spec key, so it must be this page's goods id for spec lookups
     * to match.
     */
    private int id;
    private String name;
    private String main_image;
    private String price;
    private String original_price;
    /**
     * stock is the goods-wide figure; once a spec is picked, the matching AttributeBean's
     * goods_stock is the one that applies to that combination.
     */
    private int stock;
    private int status;
    /**
     * is_collect is an int flag and collect a separate object; this class does not keep the two in
     * step.
     */
    private int is_collect;
    private CollectBean collect;
    /**
     * Kept as raw JSON text rather than a list, so it needs its own parse into ShopRuleBean items
     * after the page is filled, and a null value must be checked before that parse.
     */
    private String attribute_list;
    /**
     * Finding a price means scanning this list for the row whose goods_spec_value_str equals, by
     * equals(), the key built from the pick; if no row matches, the combination has no known price
     * or stock.
     */
    private List<AttributeBean> attribute;
    private List<ImgBean> img;
    private List<DetailImgBean> detail_img;
    private String free_amount_name;
    /**
     * provide_invoice is text, not a boolean, so deciding on it means comparing strings.
     */
    private String provide_invoice;
    private CommentBean comment;
    private String h5_url;
    private String customer_tel;
    private int is_have_address;
    /**
     * Null on a newly loaded detail, so code reading it must allow for no pick yet.
     */
    private String guigename;
    private String guigeMd5Code;
    /**
     * guigenum is 0 until set, so a reader cannot tell an unset amount from an explicit 0.
     */
    private int guigenum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMain_image() {
        return main_image;
    }

    public void setMain_image(String main_image) {
        this.main_image = main_image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public CollectBean getCollect() {
        return collect;
    }

    public void setCollect(CollectBean collect) {
        this.collect = collect;
    }

    public String getAttribute_list() {
        return attribute_list;
    }

    public void setAttribute_list(String attribute_list) {
        this.attribute_list = attribute_list;
    }

    public List<AttributeBean> getAttribute() {
        return attribute;
    }

    public void setAttribute(List<AttributeBean> attribute) {
        this.attribute = attribute;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    public List<DetailImgBean> getDetail_img() {
        return detail_img;
    }

    public void setDetail_img(List<DetailImgBean> detail_img) {
        this.detail_img = detail_img;
    }

    public String getFree_amount_name() {
        return free_amount_name;
    }

    public void setFree_amount_name(String free_amount_name) {
        this.free_amount_name = free_amount_name;
    }

    public String getProvide_invoice() {
        return provide_invoice;
    }

    public void setProvide_invoice(String provide_invoice) {
        this.provide_invoice = provide_invoice;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getCustomer_tel() {
        return customer_tel;
    }

    public void setCustomer_tel(String customer_tel) {
        this.customer_tel = customer_tel;
    }

    public int getIs_have_address() {
        return is_have_address;
    }

    public void setIs_have_address(int is_have_address) {
        this.is_have_address = is_have_address;
    }

    public String getGuigename() {
        return guigename;
    }

    public void setGuigename(String guigename) {
        this.guigename = guigename;
    }

    public String getGuigeMd5Code() {
        return guigeMd5Code;
    }

    public void setGuigeMd5Code(String guigeMd5Code) {
        this.guigeMd5Code = guigeMd5Code;
    }

    public int getGuigenum() {
        return guigenum;
    }

    public void setGuigenum(int guigenum) {
        this.guigenum = guigenum;
    }

    /**
     * The collect entry's id is text, unlike the int goods id, so comparing the two needs a
     * conversion.
     */
    public static class CollectBean extends Entry {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * One price and stock row per spec combination; goods_price is text, so totals need it parsed,
     * and a goods_stock of 0 reads the same as an unset stock.
     */
    public static class AttributeBean extends Entry {
        private String goods_spec_value_str;
        private String goods_price;
        private int goods_stock;

        public String getGoods_spec_value_str() {
            return goods_spec_value_str;
        }

        public void setGoods_spec_value_str(String goods_spec_value_str) {
            this.goods_spec_value_str = goods_spec_value_str;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public int getGoods_stock() {
            return goods_stock;
        }

        public void setGoods_stock(int goods_stock) {
            this.goods_stock = goods_stock;
        }
    }

    public static class ImgBean extends Entry {
        private String img_url;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }

    /**
     * wide and high give a detail picture's size, so its shown height at width w is w * high /
     * wide; at 750 by 1500 shown 375 wide that is 375 * 1500 / 750 = 750. A wide of 0, the unset
     * value, must be checked before dividing.
     */
    public static class DetailImgBean extends Entry {
        private String detail_url;
        private int wide;
        private int high;

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public int getWide() {
            return wide;
        }

        public void setWide(int wide) {
            this.wide = wide;
        }

        public int getHigh() {
            return high;
        }

        public void setHigh(int high) {
            this.high = high;
        }
    }

    /**
     * total is an int count, received is kept as text, and list holds the comment rows; list is
     * null if not set.
     */
    public static class CommentBean extends Entry {
        private int total;
        private String received;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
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

        public static class ListBean extends Entry {
            private String user_msg_text;
            /**
             * user_msg_imgs is one string, not a list like img above, so several pictures would
             * have to be split out of it.
             */
            private String user_msg_imgs;
            /**
             * Null when not set, so check it before reading url or cover.
             */
            private UsersgVidioBean user_msg_video;
            /**
             * user_info is a list, so reading the poster's name or picture means taking an entry
             * from it, which fails on an empty or null list.
             */
            private List<UserInfoBean> user_info;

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

            public UsersgVidioBean getUser_msg_video() {
                return user_msg_video;
            }

            public void setUser_msg_video(UsersgVidioBean user_msg_video) {
                this.user_msg_video = user_msg_video;
            }

            public List<UserInfoBean> getUser_info() {
                return user_info;
            }

            public void setUser_info(List<UserInfoBean> user_info) {
                this.user_info = user_info;
            }

            public static class UsersgVidioBean extends Entry {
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
}
