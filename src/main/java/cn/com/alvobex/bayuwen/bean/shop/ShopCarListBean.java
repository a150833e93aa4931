/*
 * Holds one cart listing: goods_list splits the entries into a buy list and a wait list, beside an
 * is_have_address int and page_info paging numbers. BuyBean and WaitBean carry the same nine item
 * fields, and BuyBean adds two boolean flags that start false on every new object. The two are
 * separate types, so moving an entry from one list to the other means copying fields one by one.
 * The page_info field resolves to the nested PageInfoBean declared at the bottom, not to the
 * top-level class of the same name.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class ShopCarListBean extends Entry {

    public GoodsListBean goods_list;
    /**
     * An int rather than a boolean, so callers test it against a number; it reads 0 until set.
     */
    public int is_have_address;
    /**
     * Inside this class the simple name PageInfoBean means the nested class, which shadows the
     * package-level one; it has only page_number and page_size, so row_total and wait_delivery are
     * not reachable through page_info.
     */
    public PageInfoBean page_info;

    public GoodsListBean getGoods_list() {
        return goods_list;
    }

    public int getIs_have_address() {
        return is_have_address;
    }

    public PageInfoBean getPage_info() {
        return page_info;
    }

    public void setGoods_list(GoodsListBean goods_list) {
        this.goods_list = goods_list;
    }

    public void setIs_have_address(int is_have_address) {
        this.is_have_address = is_have_address;
    }

    public void setPage_info(PageInfoBean page_info) {
        this.page_info = page_info;
    }

    /**
     * Both lists stay null until set, and nothing stops the same item from appearing in both.
     */
    public static class GoodsListBean extends Entry {
        public List<BuyBean> buy;
        public List<WaitBean> wait;

        public List<BuyBean> getBuy() {
            return buy;
        }

        public List<WaitBean> getWait() {
            return wait;
        }

        public void setBuy(List<BuyBean> buy) {
            this.buy = buy;
        }

        public void setWait(List<WaitBean> wait) {
            this.wait = wait;
        }

        /**
         * Same nine fields as BuyBean, without the two flags.
         */
        public static class WaitBean extends Entry {
            public String goods_cover;
            public int goods_id;
            public String goods_sku_param_id;
            public String goods_title;
            public int id;
            /**
             * price is a String while stock and total are ints, so a line amount such as total 3
             * with price "12.50" needs the price parsed first to get 37.5.
             */
            public String price;
            public String sku_title;
            /**
             * stock and total are independent ints; nothing here stops total from exceeding stock.
             */
            public int stock;
            public int total;

            public String getGoods_cover() {
                return goods_cover;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_sku_param_id() {
                return goods_sku_param_id;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public int getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public String getSku_title() {
                return sku_title;
            }

            public int getStock() {
                return stock;
            }

            public int getTotal() {
                return total;
            }

            public void setGoods_cover(String goods_cover) {
                this.goods_cover = goods_cover;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public void setGoods_sku_param_id(String goods_sku_param_id) {
                this.goods_sku_param_id = goods_sku_param_id;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSku_title(String sku_title) {
                this.sku_title = sku_title;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }

        public static class BuyBean extends Entry {
            public String goods_cover;
            public int goods_id;
            public String goods_sku_param_id;
            public String goods_title;
            public int id;
            public String price;
            public String sku_title;
            public int stock;
            public int total;
            /**
             * The only fields in this file with initializers; they run on construction, so every
             * new BuyBean starts with both flags false even before any setter call.
             */
            public boolean isselectBuy = false;
            public boolean isdelete = false;

            public String getGoods_cover() {
                return goods_cover;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_sku_param_id() {
                return goods_sku_param_id;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public int getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public String getSku_title() {
                return sku_title;
            }

            public int getStock() {
                return stock;
            }

            public int getTotal() {
                return total;
            }

            /**
             * Named in the JavaBeans style for a boolean property called isdelete, which is why
             * the prefix appears twice; renaming the field without its accessors breaks that
             * pairing for anything that matches by name.
             */
            public boolean isIsdelete() {
                return isdelete;
            }

            public boolean isIsselectBuy() {
                return isselectBuy;
            }

            public void setGoods_cover(String goods_cover) {
                this.goods_cover = goods_cover;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public void setGoods_sku_param_id(String goods_sku_param_id) {
                this.goods_sku_param_id = goods_sku_param_id;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsdelete(boolean isdelete) {
                this.isdelete = isdelete;
            }

            public void setIsselectBuy(boolean isselectBuy) {
                this.isselectBuy = isselectBuy;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSku_title(String sku_title) {
                this.sku_title = sku_title;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }
    }

    /**
     * Nested paging holder with two ints, extending Entry like the outer classes; both values
     * default to 0.
     */
    public static class PageInfoBean extends Entry {
        public int page_number;
        public int page_size;

        public int getPage_number() {
            return page_number;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_number(int page_number) {
            this.page_number = page_number;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }
    }
}
