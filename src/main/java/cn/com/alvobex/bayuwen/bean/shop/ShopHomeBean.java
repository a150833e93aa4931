/*
 * Models the shop home response as a tree of plain objects meant to be filled by Gson. The outer
 * object holds five sections, and each section is a list or a single object of the static nested
 * types below; recommend items carry their own nested attribute, gallery-image and detail-image
 * lists. Gson matches each public field to the JSON key with the same name, and SerializedName is
 * used only where that key is a Java keyword, so renaming an unannotated field breaks the mapping.
 * The getters and setters read and write the same public fields with no checks or copying, and
 * instances share no state.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The object is only as complete as the JSON it was read from, so any section may be null and
 * callers must check before iterating.
 */
public class ShopHomeBean extends Entry{

    /**
     * When the response omits a key, Gson leaves the field at its default, so these lists stay
     * null rather than empty. An empty JSON array, by contrast, yields an empty list.
     */
    public List<BannerBean> banner;
    public List<CategoryBean> category;
    /**
     * This is a single object rather than a list. A JSON array under this key would make Gson fail
     * with a type mismatch instead of producing a value.
     */
    public ShopConfigBean config;
    public List<RecommendBean> recommend;
    public List<SpecialBean> special;

    /**
     * Returns the stored list itself. If a caller adds or removes items, every other holder of
     * this bean sees the change.
     */
    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public ShopConfigBean getConfig() {
        return config;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public List<SpecialBean> getSpecial() {
        return special;
    }

    /**
     * Stores the reference as given, without copying, so later changes to the passed list show
     * through this bean.
     */
    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public void setConfig(ShopConfigBean config) {
        this.config = config;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    public void setSpecial(List<SpecialBean> special) {
        this.special = special;
    }

    /**
     * Declared static so that Gson can create it without an enclosing ShopHomeBean instance. Every
     * nested type in this file is declared the same way.
     */
    public static class BannerBean extends Entry{

        public String create_at;
        /**
         * Typed as String here, while the recommend item types in this file keep gid as an int, so
         * comparing a banner's gid with theirs needs a conversion first.
         */
        public String gid;
        /**
         * Primitive ints default to 0 when the key is absent, so an id of 0 cannot tell a missing
         * value from a real zero. The same holds for every int field in this class.
         */
        public int id;
        public String link_address;
        public String name;
        /**
         * sort, status and type are kept as raw numbers. This class gives them no meaning and
         * applies no ordering, so any sorting by sort is left to the caller.
         */
        public int sort;
        public int status;
        public int type;
        public String url;

        /**
         * Returns the text exactly as received. Nothing here parses it, so date comparisons need
         * parsing by the caller.
         */
        public String getCreate_at() {
            return create_at;
        }

        public String getGid() {
            return gid;
        }

        public int getId() {
            return id;
        }

        public String getLink_address() {
            return link_address;
        }

        public String getName() {
            return name;
        }

        /**
         * Gson also accepts a quoted number for an int field, so "3" and 3 both give 3. A
         * non-numeric string makes deserialization fail instead.
         */
        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLink_address(String link_address) {
            this.link_address = link_address;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Unlike the other lists in this file, cate_child has no element type, so its contents are not
     * turned into beans.
     */
    public static class CategoryBean extends Entry{

        /**
         * With a wildcard element type, default Gson settings fall back to generic handling: a
         * JSON object becomes a map and a number becomes a Double. For example, [{"id":3}] gives
         * one map whose "id" entry is 3.0, so callers must cast each element.
         */
        public List<?> cate_child;
        public int id;
        public String img;
        public String name;
        /**
         * pid is held as a plain number; nothing in this class links a category to another
         * category object.
         */
        public int pid;
        public int sort;
        public int status;

        /**
         * Returns the untyped list, whose elements are maps, lists, strings, Doubles or Booleans
         * depending on the JSON.
         */
        public List<?> getCate_child() {
            return cate_child;
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getPid() {
            return pid;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Accepts a list of any element type, so nothing here keeps its contents consistent with
         * what parsing produces.
         */
        public void setCate_child(List<?> cate_child) {
            this.cate_child = cate_child;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }


    /**
     * Holds one recommended product. Most fields are raw strings and numbers, and three typed
     * nested lists (attribute, detail_img, img) are built from the nested types declared below.
     */
    public static class RecommendBean extends Entry{

        /**
         * Each AttributeBean carries its own goods_price and goods_stock. The attribute_list
         * string beside it is stored separately, and nothing here keeps the two in step.
         */
        public List<AttributeBean> attribute;
        public String attribute_list;
        public int cid;
        public String cname;
        /**
         * Untyped like cate_child: under default Gson settings its elements come back as maps or
         * Doubles, so code that reads them must cast.
         */
        public List<?> collect;
        public String create_at;
        public String detail;
        public List<DetailImgBean> detail_img;
        /**
         * first_cid and first_cname are stored next to cid and cname with no check that the pairs
         * agree.
         */
        public int first_cid;
        public String first_cname;
        public String fixed_time;
        public int fixed_type;
        /**
         * Amounts in this class are Strings, so Gson reads a JSON number such as 19.9 into the
         * text "19.9". Arithmetic needs the caller to parse it, for example with BigDecimal to
         * avoid floating-point rounding.
         */
        public String free_amount;
        /**
         * Int flags such as free_shipping, home_page and is_collect become 0 when absent, so a
         * missing flag reads the same as a zero flag.
         */
        public int free_shipping;
        public int freight_template;
        public int home_page;
        public int id;
        /**
         * Gallery images, each carrying its own defaultX value. main_image is a separate string,
         * and nothing here derives one from the other.
         */
        public List<ImgBean> img;
        public int is_collect;
        public String item_code;
        public String main_image;
        public int merchant;
        public String name;
        public String original_price;
        /**
         * price and original_price are independent strings; nothing checks that one is below the
         * other.
         */
        public String price;
        public int provide_invoice;
        public int refund_goods;
        public int sales;
        public int sort;
        public int status;
        /**
         * stock and sales are ints, so a JSON value above 2147483647 cannot be read into them and
         * makes deserialization fail.
         */
        public int stock;
        /**
         * Typed as Object, so its runtime class follows the JSON. Under default Gson settings it
         * is null, a String, a Double, a Boolean, a List or a Map, and callers must test with
         * instanceof before use.
         */
        public Object subtitle;
        public int type;
        /**
         * volume and weight are kept as text, not numbers; any unit handling is left to the
         * caller.
         */
        public String volume;
        public int warehouse;
        public String weight;

        public List<AttributeBean> getAttribute() {
            return attribute;
        }

        public String getAttribute_list() {
            return attribute_list;
        }

        public int getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }

        public List<?> getCollect() {
            return collect;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getDetail() {
            return detail;
        }

        public List<DetailImgBean> getDetail_img() {
            return detail_img;
        }

        public int getFirst_cid() {
            return first_cid;
        }

        public String getFirst_cname() {
            return first_cname;
        }

        public String getFixed_time() {
            return fixed_time;
        }

        public int getFixed_type() {
            return fixed_type;
        }

        public String getFree_amount() {
            return free_amount;
        }

        public int getFree_shipping() {
            return free_shipping;
        }

        public int getFreight_template() {
            return freight_template;
        }

        public int getHome_page() {
            return home_page;
        }

        public int getId() {
            return id;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public String getItem_code() {
            return item_code;
        }

        public String getMain_image() {
            return main_image;
        }

        public int getMerchant() {
            return merchant;
        }

        public String getName() {
            return name;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getPrice() {
            return price;
        }

        public int getProvide_invoice() {
            return provide_invoice;
        }

        public int getRefund_goods() {
            return refund_goods;
        }

        public int getSales() {
            return sales;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public int getStock() {
            return stock;
        }

        /**
         * May return any of the shapes noted on the field, including null when the key is absent
         * or explicitly null.
         */
        public Object getSubtitle() {
            return subtitle;
        }

        public int getType() {
            return type;
        }

        public String getVolume() {
            return volume;
        }

        public int getWarehouse() {
            return warehouse;
        }

        public String getWeight() {
            return weight;
        }

        /**
         * Stores the list reference without copying, so a later change by the caller also changes
         * this product.
         */
        public void setAttribute(List<AttributeBean> attribute) {
            this.attribute = attribute;
        }

        public void setAttribute_list(String attribute_list) {
            this.attribute_list = attribute_list;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setCollect(List<?> collect) {
            this.collect = collect;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setDetail_img(List<DetailImgBean> detail_img) {
            this.detail_img = detail_img;
        }

        public void setFirst_cid(int first_cid) {
            this.first_cid = first_cid;
        }

        public void setFirst_cname(String first_cname) {
            this.first_cname = first_cname;
        }

        public void setFixed_time(String fixed_time) {
            this.fixed_time = fixed_time;
        }

        public void setFixed_type(int fixed_type) {
            this.fixed_type = fixed_type;
        }

        public void setFree_amount(String free_amount) {
            this.free_amount = free_amount;
        }

        public void setFree_shipping(int free_shipping) {
            this.free_shipping = free_shipping;
        }

        public void setFreight_template(int freight_template) {
            this.freight_template = freight_template;
        }

        public void setHome_page(int home_page) {
            this.home_page = home_page;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(List<ImgBean> img) {
            this.img = img;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public void setItem_code(String item_code) {
            this.item_code = item_code;
        }

        public void setMain_image(String main_image) {
            this.main_image = main_image;
        }

        public void setMerchant(int merchant) {
            this.merchant = merchant;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProvide_invoice(int provide_invoice) {
            this.provide_invoice = provide_invoice;
        }

        public void setRefund_goods(int refund_goods) {
            this.refund_goods = refund_goods;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setSubtitle(Object subtitle) {
            this.subtitle = subtitle;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public void setWarehouse(int warehouse) {
            this.warehouse = warehouse;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * Static, so it needs no enclosing product instance and can be created on its own.
         */
        public static class AttributeBean extends Entry{

            public int bar_code;
            public int gid;
            /**
             * Kept as text like the product's price, with no link enforced between the two values.
             */
            public String goods_price;
            public String goods_spec;
            /**
             * The same key name appears in ShopRuleBean.ValueBean, but nothing in these classes
             * links a value there to a row here.
             */
            public String goods_spec_value_key;
            public String goods_spec_value_str;
            /**
             * This count belongs to one row and is independent of the product-level stock field;
             * nothing here sums or checks the two.
             */
            public int goods_stock;
            public int id;

            public int getBar_code() {
                return bar_code;
            }

            public int getGid() {
                return gid;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_spec() {
                return goods_spec;
            }

            public String getGoods_spec_value_key() {
                return goods_spec_value_key;
            }

            public String getGoods_spec_value_str() {
                return goods_spec_value_str;
            }

            public int getGoods_stock() {
                return goods_stock;
            }

            public int getId() {
                return id;
            }

            public void setBar_code(int bar_code) {
                this.bar_code = bar_code;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public void setGoods_spec(String goods_spec) {
                this.goods_spec = goods_spec;
            }

            public void setGoods_spec_value_key(String goods_spec_value_key) {
                this.goods_spec_value_key = goods_spec_value_key;
            }

            public void setGoods_spec_value_str(String goods_spec_value_str) {
                this.goods_spec_value_str = goods_spec_value_str;
            }

            public void setGoods_stock(int goods_stock) {
                this.goods_stock = goods_stock;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        public static class DetailImgBean extends Entry{

            public int id;
            public int gid;
            public String detail_url;
            /**
             * high and wide are plain ints that become 0 when absent. Any aspect-ratio calculation
             * such as high / wide must guard against a zero width.
             */
            public int high;
            public int wide;
            public int sort;
            /**
             * long is a Java keyword and cannot name a field, so the value is stored in longX and
             * this annotation maps the JSON key "long" onto it. longX can be renamed without
             * breaking parsing only while the annotation stays.
             */
            @SerializedName("long")
            public int longX;

            public int getId() {
                return id;
            }

            public int getGid() {
                return gid;
            }

            public String getDetail_url() {
                return detail_url;
            }

            public int getHigh() {
                return high;
            }

            public int getWide() {
                return wide;
            }

            public int getSort() {
                return sort;
            }

            /**
             * Returns the value read from the JSON key "long", or 0 when that key was absent.
             */
            public int getLongX() {
                return longX;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public void setDetail_url(String detail_url) {
                this.detail_url = detail_url;
            }

            public void setHigh(int high) {
                this.high = high;
            }

            public void setWide(int wide) {
                this.wide = wide;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setLongX(int longX) {
                this.longX = longX;
            }
        }

        public static class ImgBean extends Entry{

            /**
             * default is also a Java keyword, so this annotation maps the JSON key "default" onto
             * defaultX. Without the annotation, Gson would look for a key named "defaultX" and the
             * value would stay 0.
             */
            @SerializedName("default")
            public int defaultX;
            public int gid;
            public int id;
            public String img_url;

            /**
             * Returns the int read from the "default" key. This class gives no meaning to its
             * values.
             */
            public int getDefaultX() {
                return defaultX;
            }

            public int getGid() {
                return gid;
            }

            public int getId() {
                return id;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setDefaultX(int defaultX) {
                this.defaultX = defaultX;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }
        }
    }

    /**
     * Holds one special entry, with its counters and links stored exactly as sent.
     */
    public static class SpecialBean extends Entry{

        public String create_at;
        /**
         * good_count, num and praise are separate counters; nothing here relates any of them to a
         * list length.
         */
        public int good_count;
        public String h5_url;
        public int id;
        public String name;
        public int num;
        public int praise;
        /**
         * Typed as Object like subtitle, so it may be null, a String, a Double or another JSON
         * shape. Callers must check the runtime type before formatting it.
         */
        public Object release_at;
        public String special_intro;
        public String special_url;
        public int status;

        public String getCreate_at() {
            return create_at;
        }

        public int getGood_count() {
            return good_count;
        }

        public String getH5_url() {
            return h5_url;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public int getPraise() {
            return praise;
        }

        /**
         * Returns the raw deserialized value; no conversion to a date happens here.
         */
        public Object getRelease_at() {
            return release_at;
        }

        public String getSpecial_intro() {
            return special_intro;
        }

        public String getSpecial_url() {
            return special_url;
        }

        public int getStatus() {
            return status;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public void setGood_count(int good_count) {
            this.good_count = good_count;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        /**
         * Accepts any object, so nothing restricts it to the shapes that parsing can produce.
         */
        public void setRelease_at(Object release_at) {
            this.release_at = release_at;
        }

        public void setSpecial_intro(String special_intro) {
            this.special_intro = special_intro;
        }

        public void setSpecial_url(String special_url) {
            this.special_url = special_url;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
