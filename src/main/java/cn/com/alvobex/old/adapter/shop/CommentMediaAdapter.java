/*
 * Fills the same comment thumbnail layout for product-detail comment beans. A String item is
 * loaded as an image URL with the start overlay hidden, and a video bean shows its cover with the
 * overlay visible. An item of any other type sets neither the image nor the overlay.
 */
package cn.com.alvobex.old.adapter.shop;

import android.widget.ImageView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.shop.ShopDetailBean;
import cn.com.alvobex.old.glide.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 评价
 */
public class CommentMediaAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public CommentMediaAdapter() {
        super(R.layout.item_shop_comments_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        ImageView iv = helper.getView(R.id.img);

        if (item instanceof String) {
            String img = (String) item;
            GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(), iv, img);
            helper.setVisible(R.id.start, false);
        } else if(item instanceof  ShopDetailBean.CommentBean.ListBean.UsersgVidioBean) {
            ShopDetailBean.CommentBean.ListBean.UsersgVidioBean video = (ShopDetailBean.CommentBean.ListBean.UsersgVidioBean) item;
            GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(), iv, video.getCover());
            helper.setVisible(R.id.start, true);
        }
    }
}
