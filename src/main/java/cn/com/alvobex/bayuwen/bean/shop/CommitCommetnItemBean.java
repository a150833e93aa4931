/*
 * Collects AlbumFile items from the album library along with an image URL and three ids kept as
 * text.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.List;

public class CommitCommetnItemBean extends Entry {
    public List<AlbumFile> items;
    public String imgUrl;
    public String order_detail_id;
    public String order_id;
    public String goods_id;

    /**
     * Starts items as an empty ArrayList so getItems can be iterated or added to right away
     * without a null check.
     */
    public CommitCommetnItemBean() {
        this.items = new ArrayList<>();
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<AlbumFile> getItems() {
        return items;
    }

    public String getOrder_detail_id() {
        return order_detail_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Stores the reference rather than copying it. Passing null brings back the null case the
     * constructor avoided, and later changes to the passed list show here.
     */
    public void setItems(List<AlbumFile> items) {
        this.items = items;
    }

    public void setOrder_detail_id(String order_detail_id) {
        this.order_detail_id = order_detail_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
