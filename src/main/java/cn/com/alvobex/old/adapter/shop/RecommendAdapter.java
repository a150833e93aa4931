/*
 * Binds recommended goods on the shop home page to cards showing a name, the current price
 * prefixed by ¥, a cover image and an optional struck-through original price.
 */
package cn.com.alvobex.old.adapter.shop;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.shop.ShopHomeBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.bayuwen.view.OvalImageview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 商城首页-推荐adapter
 */

public class RecommendAdapter extends BaseQuickAdapter<ShopHomeBean.RecommendBean, BaseViewHolder> {
    public RecommendAdapter(@Nullable List<ShopHomeBean.RecommendBean> data) {
        super(R.layout.item_shophome_recommend_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopHomeBean.RecommendBean item) {
        helper.setText(R.id.course_title, item.getName());
        helper.setText(R.id.now_price, "¥"+item.getPrice());
        TextView origial_price=helper.getView(R.id.origial_price);
        // A null or empty original price hides the view. Visibility is set in both branches, so a
        // recycled view never keeps the other item's state.
        if (item.getOriginal_price()==null||item.getOriginal_price().length()==0){
            origial_price.setVisibility(View.GONE);
        }else {
            origial_price.setVisibility(View.VISIBLE);
            origial_price.setText("¥"+item.getOriginal_price()+"");
            // The strike-through flag is ORed into the existing paint flags, so other flags stay
            // and binding again has no further effect.
            origial_price.getPaint().setFlags(origial_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        GlideImageLoader.loadWithDefaultPlaceholder(getContext(),  (OvalImageview) helper.getView(R.id.course_image_iv), item.getMain_image());
    }
}
