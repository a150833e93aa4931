/*
 * Binds shop home categories, each showing its name and a circular image. Every cell's width is
 * set to one sixth of the screen measure, so six categories span the row.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.app.Activity;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.shop.ShopHomeBean;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;

import java.util.List;

public class ShopHomeClassifyAdapter extends BaseQuickAdapter<ShopHomeBean.CategoryBean,BaseViewHolder> {

    public ShopHomeClassifyAdapter(@Nullable List<ShopHomeBean.CategoryBean> data) {
        super(R.layout.item_shop_home_classify, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopHomeBean.CategoryBean item) {
        helper.setText(R.id.course_name,item.getName());
        CircleImageView imageView = (CircleImageView) helper.getView(R.id.shop_classify_img);
        ImageLoader.loadImage(mContext, imageView, item.getImg());
        // Casting mContext to Activity requires the list to be hosted in an Activity context, or
        // the cast throws. A value of 1080 gives cells 180 pixels wide.
        int width = CacheDirUtils.getScreenSize((Activity) mContext, 1) /6;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The new LinearLayout params replace whatever params the item view had, with height
        // wrapping its content.
        helper.itemView.setLayoutParams(layoutParams);
    }
}
