/*
 * Binds each shop-classify detail entry to one row of item_right_classify_layout. BaseQuickAdapter
 * calls convert once per row with that row's holder and item, and convert passes the name and two
 * prices with their view ids and hands the main image to ImageLoader.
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

public class RightClassifyAdapter extends BaseQuickAdapter<ShopClassifyDetailListBean.DataBean, BaseViewHolder>
{
    public RightClassifyAdapter(@Nullable List<ShopClassifyDetailListBean.DataBean> data) {
        super(R.layout.item_right_classify_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopClassifyDetailListBean.DataBean item) {
        helper.a(R.id.course_title, item.getName());
        // Both prices are built as ¥ followed by the getter's value, so a price of 19.9 reads
        // ¥19.9.
        helper.a(R.id.now_price, "¥" + item.getPrice());
        TextView tv = helper.getView(R.id.origial_price);
        tv.setText("¥" + item.getOriginal_price());
        // The original price is always drawn crossed out; the paint's other flags are kept.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The layout must declare course_image_iv as an OvalImageview, or this assignment fails
        // with a cast error.
        OvalImageview imageView = helper.getView(R.id.course_image_iv);
        ImageLoader.displayImage(mContext, imageView, item.getMain_image());

    }
}
