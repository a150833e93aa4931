/*
 * Binds ShopClassifyDetailListBean.DataBean entries to recommendation rows. Each row shows the
 * title, the current price, the original price with a strike-through line, and the main image
 * loaded into an OvalImageview.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.bean.shop.ShopClassifyDetailListBean;
import cn.com.alvobex.bayuwen.view.OvalImageview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

public class ClassifyDetailRecommedAdapter extends BaseQuickAdapter<ShopClassifyDetailListBean.DataBean, BaseViewHolder> {
    public ClassifyDetailRecommedAdapter(@Nullable List<ShopClassifyDetailListBean.DataBean> data) {
        super(R.layout.item_classifydetail_recommend_layout,data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopClassifyDetailListBean.DataBean item) {
        // Both prices are joined to the "¥" sign exactly as the getters return them, with no
        // rounding or formatting here.
        helper.setText(R.id.course_title,item.getName())
                .setText(R.id.now_price,"¥"+item.getPrice());
        TextView originalPrice = (TextView) helper.getView(R.id.origial_price);
        originalPrice.setText("¥"+item.getOriginal_price());
        // The strike-through flag is added to the paint's flags, which are all kept.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The view is cast to OvalImageview, so the layout must declare that type for
        // course_image_iv.
        ImageLoader.loadOvalImage(mContext,(OvalImageview) helper.getView(R.id.course_image_iv),item.getMain_image());
    }
}
