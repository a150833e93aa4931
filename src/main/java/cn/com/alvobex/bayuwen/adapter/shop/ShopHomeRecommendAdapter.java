/*
 * Binds recommended products on the shop home. Each shows a name, a current price, a
 * struck-through original price, and a main image loaded through the product-image path into an
 * OvalImageview.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.shop.ShopHomeBean;
import cn.com.alvobex.bayuwen.view.OvalImageview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

public class ShopHomeRecommendAdapter extends BaseQuickAdapter<ShopHomeBean.RecommendBean,BaseViewHolder> {

    public ShopHomeRecommendAdapter(@Nullable List<ShopHomeBean.RecommendBean> data) {
        super(R.layout.item_shophome_recommend_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopHomeBean.RecommendBean item) {
        helper.setText(R.id.course_title,item.getName());
        // Prices are concatenated unformatted. A price of 39.9 and an original price of 59 show as
        // "¥39.9" and "¥59".
        helper.setText(R.id.now_price,"¥"+item.getPrice());
        TextView textView = helper.getView(R.id.origial_price);
        textView.setText("¥"+item.getOriginal_price());
        // The strike-through flag is added to the existing paint flags, which are all kept.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        OvalImageview ovalImageview = helper.getView(R.id.course_image_iv);
        // This uses loadProductImage rather than plain loadImage, so recommended images take the
        // same loader path as the pager and the whole-goods list.
        ImageLoader.loadProductImage(mContext, ovalImageview, item.getMain_image());
    }
}
