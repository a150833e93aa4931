/*
 * Lists a product's detail images stacked at full screen width. Each image's height is scaled from
 * the bean's stored width and height, so the picture keeps its aspect ratio before it loads.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.app.Activity;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.bean.shop.ShopDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;

import java.util.List;

public class ShopdetaillistAdapter extends BaseQuickAdapter<ShopDetailBean.DetailImgBean,BaseViewHolder> {

    public ShopdetaillistAdapter(@Nullable List<ShopDetailBean.DetailImgBean> data) {
        super(R.layout.item_shop_detail_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopDetailBean.DetailImgBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.pic_img);
        ImageLoader.loadDetailImage(mContext,imageView,item.getDetail_url());
        int screenWidth = CacheDirUtils.getScreenSize((Activity) mContext, 1);
        double wide = item.getWide();
        // v is the shrink factor from the source width to the screen. A width of 750, a height of
        // 1000 and a screen of 1080 give v of about 0.694 and a height of 1440.
        double v = wide / screenWidth;
        double high = item.getHigh();
        // A width of 0 makes v zero, and casting the resulting infinity gives Integer.MAX_VALUE.
        int i = (int) (high / v);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i);
        param.height = i;
        // The width is set explicitly to the screen value, replacing the MATCH_PARENT passed to
        // the constructor.
        param.width = screenWidth;
        imageView.setLayoutParams(param);
    }
}
