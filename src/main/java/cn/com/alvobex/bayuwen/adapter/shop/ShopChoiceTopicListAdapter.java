/*
 * Fills one item_shop_choice_topic_layout row per topic with its name, intro, praise count, goods
 * count and special image, the image going through ImageLoader.loadImage.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.bean.shop.ShopAllTopicBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

public class ShopChoiceTopicListAdapter extends BaseQuickAdapter<ShopAllTopicBean.DataBean, BaseViewHolder> {
    public ShopChoiceTopicListAdapter(@Nullable List<ShopAllTopicBean.DataBean> data) {
        super(R.layout.item_shop_choice_topic_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopAllTopicBean.DataBean item) {
        helper.a(R.id.topic_title, item.getName());
        helper.a(R.id.topic_content, item.getSpecial_intro());
        // Counts become text by adding an empty string or the 件商品 suffix, so a good_count of 12
        // reads 12件商品.
        helper.a(R.id.praise_num, item.getPraise() + "");
        helper.a(R.id.goods_num, item.getGood_count() + "件商品");

        ImageView imageView = helper.getView(R.id.imgage_iv);
        ImageLoader.loadImage(mContext, imageView, item.getSpecial_url());
    }
}
