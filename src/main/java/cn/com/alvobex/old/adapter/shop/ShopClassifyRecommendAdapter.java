/*
 * Shows each recommended product with its name, current price, original price struck through, and
 * main image loaded into an OvalImageview.
 */
package cn.com.alvobex.old.adapter.shop;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.shop.ShopClassifyDetailListBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.bayuwen.view.OvalImageview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ShopClassifyRecommendAdapter extends BaseQuickAdapter<ShopClassifyDetailListBean.DataBean, BaseViewHolder> {
    public ShopClassifyRecommendAdapter( @Nullable List<ShopClassifyDetailListBean.DataBean> data) {
        super(R.layout.item_classifydetail_recommend_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopClassifyDetailListBean.DataBean item) {
        helper.setText(R.id.course_title,item.getName());
        // Prefixes the price with "¥", for example "¥99".
        helper.setText(R.id.now_price,"¥"+item.getPrice());
        TextView original_price = helper.getView(R.id.origial_price);
        // The strike-through flag is ORed into the paint's existing flags, so other paint flags
        // stay. Every row shows the original price struck through.
        original_price.setText("¥"+item.getOriginal_price());
        // 设置删除线
        original_price.getPaint().setFlags(original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        GlideImageLoader.loadWithDefaultPlaceholder(getContext(), ((OvalImageview) helper.getView(R.id.course_image_iv)),item.getMain_image());
    }
}
