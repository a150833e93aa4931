/*
 * Binds featured shop topics to cards showing a name, an intro, a praise count, a goods count with
 * a 件商品 suffix, and a cropped cover image.
 */
package cn.com.alvobex.old.adapter.shop;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.shop.ShopAllTopicBean;
import cn.com.alvobex.old.glide.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 商城首页-精选专题adapter
 */

public class TopicAdapter extends BaseQuickAdapter<ShopAllTopicBean.DataBean, BaseViewHolder> {
    
    public TopicAdapter(@Nullable List<ShopAllTopicBean.DataBean> data) {
        super(R.layout.item_shop_choice_topic_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopAllTopicBean.DataBean item) {

        helper.setText(R.id.topic_title, item.getName());
        helper.setText(R.id.topic_content, item.getSpecial_intro());
        // The int is turned into a String first, so setText gets text to display and not a string
        // resource id.
        helper.setText(R.id.praise_num, item.getPraise()+"");
        helper.setText(R.id.goods_num, item.getGood_count()+"件商品");
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(), (ImageView) helper.getView(R.id.imgage_iv), item.getSpecial_url());

    }
}
