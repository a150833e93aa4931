/*
 * Binds goods rows from untyped items, filling the price, title, spec, quantity and cover image
 * only when an item is an OrderGradeBean.DataBean.GoodsBean. Any other item type is bound with
 * empty strings, so its row shows only the "¥" and "x" prefixes and an empty image request. The
 * constructor takes no list, so data must be supplied afterwards.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.shop.OrderGradeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

public class ItemGoodAdapter extends BaseQuickAdapter<Object,BaseViewHolder> {
    public ItemGoodAdapter() {
        super(R.layout.zz_item_good);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        // Empty defaults let a row of an unmatched item type still bind without nulls.
        String price = "";
        String img = "";
        String title = "";
        String type = "";
        String num = "";
        if(o instanceof OrderGradeBean.DataBean.GoodsBean){
            OrderGradeBean.DataBean.GoodsBean goodsBean = (OrderGradeBean.DataBean.GoodsBean) o;
            // Appending "" turns the numeric price and total into strings.
            price = goodsBean.getGoods_price()+"";
            title = goodsBean.getTitle();
            type = goodsBean.getNorms();
            num = goodsBean.getGoods_total()+"";
            img = goodsBean.getCover();

        }
        baseViewHolder.setText(R.id.item_good_price,"¥"+price);
        baseViewHolder.setText(R.id.item_good_title,title);
        baseViewHolder.setText(R.id.item_good_num,"x"+num);
        baseViewHolder.setText(R.id.item_good_type,type);
        ImageLoader.loadImage(mContext,(ImageView)baseViewHolder.getView(R.id.item_good_iv),img);

    }
}
