/*
 * Shows one ordered good per row. Only OrderGradeBean.DataBean.GoodsBean items supply data; any
 * other item type renders with empty fields.
 */
package cn.com.alvobex.old.adapter.shop;

import android.widget.ImageView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.shop.OrderGradeBean;
import cn.com.alvobex.old.glide.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class OrderGoodsAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public OrderGoodsAdapter() {
        super(R.layout.zz_item_good);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Empty defaults mean a non-matching item still sets every field, showing "¥", "x" and
        // blank text instead of keeping the recycled row's values.
        String price = "",title = "",type = "",img_url = "", goodsnum = "";
        if (item instanceof OrderGradeBean.DataBean.GoodsBean){
            OrderGradeBean.DataBean.GoodsBean goodsBean = (OrderGradeBean.DataBean.GoodsBean)item;
            // Concatenating with "" turns price and count into text; for example, a goods total of
            // 2 becomes "2" and shows as "x2".
            price =  goodsBean.getGoods_price()+"";
             title = goodsBean.getTitle();
             type = goodsBean.getNorms();
             goodsnum = goodsBean.getGoods_total()+"";
             img_url = goodsBean.getCover();
        }

        helper.setText(R.id.item_good_price, "¥" + price);
        helper.setText(R.id.item_good_title, title);
        helper.setText(R.id.item_good_num, "x" + goodsnum);
        helper.setText(R.id.item_good_type,type);
        ImageView imageView = helper.getView(R.id.item_good_iv);

        // When the item type did not match, an empty URL is passed to the loader.
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(),imageView,img_url);
    }
}
