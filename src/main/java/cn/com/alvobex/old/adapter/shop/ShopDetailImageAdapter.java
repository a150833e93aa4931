/*
 * Shows each product detail image at the screen width reported by AppHelper. Its height is scaled
 * from the image's stored width and height so the aspect ratio is kept.
 */
package cn.com.alvobex.old.adapter.shop;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.shop.ShopDetailBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.util.AppHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ShopDetailImageAdapter extends BaseQuickAdapter<ShopDetailBean.DetailImgBean, BaseViewHolder> {
    public ShopDetailImageAdapter(@Nullable List<ShopDetailBean.DetailImgBean> data) {
        super(R.layout.item_shop_detail_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDetailBean.DetailImgBean item) {
        GlideImageLoader.loadShopImage(getContext(), ((ImageView) helper.getView(R.id.pic_img)), item.getDetail_url());
        // The context is cast to Activity. The returned value is used as the target width in
        // pixels.
        int pw = AppHelper.getScreenMetric(((Activity) getContext()), 1);
        //比例
        double rate = (double) item.getWide() / pw;
        //算出高度
        int h = (int) (item.getHigh() / rate);
        // For example, a 750×1500 image on a width of 1080 gives rate ≈ 0.694 and h = 2160.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        params.height = h;
        // Replaces the MATCH_PARENT width above with the fixed pixel width.
        params.width = pw;
        helper.getView(R.id.pic_img).setLayoutParams(params);
    }
}
