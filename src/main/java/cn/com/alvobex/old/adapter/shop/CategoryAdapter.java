/*
 * Binds shop home categories to tiles that show a name and a circle-cropped image. On each bind it
 * also resizes the tile to one sixth of a screen metric, so six tiles fit across.
 */
package cn.com.alvobex.old.adapter.shop;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.shop.ShopHomeBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 商城首页-分类adapter
 */

public class CategoryAdapter extends BaseQuickAdapter<ShopHomeBean.CategoryBean, BaseViewHolder> {
    public CategoryAdapter(@Nullable List<ShopHomeBean.CategoryBean> data) {
        super(R.layout.item_shop_home_classify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopHomeBean.CategoryBean item) {

        helper.setText(R.id.course_name, item.getName());
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(),  (CircleImageView) helper.getView(R.id.shop_classify_img), item.getImg());
        // getContext() is cast to Activity, so the list must live in an Activity context. The
        // metric selected by 1 is divided by 6; for example, a value of 1080 gives tiles 180 px
        // wide.
        int screen=AppHelper.getScreenMetric((Activity)getContext(),1)/6;
        // Height wraps content, and these params replace the item's inflated layout params on
        // every bind.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(screen,ViewGroup.LayoutParams.WRAP_CONTENT);
        helper.itemView.setLayoutParams(params);
    }
}
