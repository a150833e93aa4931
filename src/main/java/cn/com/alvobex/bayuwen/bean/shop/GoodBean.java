/*
 * Holds one goods line with sixteen fields: prices as doubles, counts and status as ints, and ids
 * and text as Strings. It implements Serializable directly instead of extending Entry. The
 * accessors only read or assign their fields.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import java.io.Serializable;

/**
 * Every instance field is a String or a primitive, so default serialization covers them all with
 * no custom logic.
 */
public class GoodBean implements Serializable {
    /**
     * price : 价格
     * original_price : 原价
     * can_refund_num : 可退数量
     * norms_id : 规格ID
     * order_detail_id : 订单详情ID
     */
    public static final long serialVersionUID = 8735132092273200831L;
    /**
     * id, gid and goods_id are three separate text fields; setting one does not fill in the
     * others.
     */
    public String id;
    public String gid;
    public String goods_id;
    public String name;
    public String title;
    public String cover;
    public String norms;
    /**
     * price, goods_price and original_price are doubles, so binary floating point can give results
     * like 0.1 + 0.2 = 0.30000000000000004 in sums.
     */
    public double price;
    public double goods_price;
    public double original_price;
    public String main_image;
    public int status;
    /**
     * An int that reads 0 until set, so an unset instance looks like nothing can be refunded.
     */
    public int can_refund_num;
    public int goods_total;
    /**
     * norms_id is text and kept apart from norms, so nothing here ties the two together.
     */
    public String norms_id;
    /**
     * Kept as a String, unlike the int and long ids in the other beans of this package.
     */
    public String order_detail_id;

    public int getCan_refund_num() {
        return can_refund_num;
    }

    public String getCover() {
        return cover;
    }

    public String getGid() {
        return gid;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public int getGoods_total() {
        return goods_total;
    }

    public String getId() {
        return id;
    }

    public String getMain_image() {
        return main_image;
    }

    public String getName() {
        return name;
    }

    public String getNorms() {
        return norms;
    }

    public String getNorms_id() {
        return norms_id;
    }

    public String getOrder_detail_id() {
        return order_detail_id;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public double getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }


    public void setCan_refund_num(int can_refund_num) {
        this.can_refund_num = can_refund_num;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_total(int goods_total) {
        this.goods_total = goods_total;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMain_image(String main_image) {
        this.main_image = main_image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNorms(String norms) {
        this.norms = norms;
    }

    public void setNorms_id(String norms_id) {
        this.norms_id = norms_id;
    }

    public void setOrder_detail_id(String order_detail_id) {
        this.order_detail_id = order_detail_id;
    }

    public void setOriginal_price(double original_price) {
        this.original_price = original_price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
