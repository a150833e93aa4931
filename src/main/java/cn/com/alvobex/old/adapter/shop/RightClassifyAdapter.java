/*
 * Fills the right-hand product list for a category: name, current price, original price drawn
 * struck through, and the main image loaded into an OvalImageview with the default placeholder.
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

public class RightClassifyAdapter extends BaseQuickAdapter<ShopClassifyDetailListBean.DataBean, BaseViewHolder> {
    public RightClassifyAdapter(@Nullable List<ShopClassifyDetailListBean.DataBean> data) {
        super(R.layout.item_right_classify_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShopClassifyDetailListBean.DataBean item) {
        helper.setText(R.id.course_title, item.getName());
        // Both prices are prefixed with "¥" and joined as plain text without formatting.
        helper.setText(R.id.now_price, "¥" + item.getPrice());
        TextView tv = helper.getView(R.id.origial_price);
        tv.setText("¥" + item.getOriginal_price());
        // The strike-through flag is added to the paint's flags, which are all kept. It is set on
        // every bind, so recycled views keep the same look.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线
        OvalImageview ivCourseImage = helper.getView(R.id.course_image_iv);
        GlideImageLoader.loadWithDefaultPlaceholder(getContext(), ivCourseImage, item.getMain_image());
    }
}
