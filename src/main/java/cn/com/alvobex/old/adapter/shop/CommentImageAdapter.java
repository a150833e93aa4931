/*
 * Shows one thumbnail per comment media item. An item is either an image URL string or a video
 * bean from one of two comment bean types. For a video, the cover is loaded and the start overlay
 * is made visible; for a string, the overlay is hidden.
 */
package cn.com.alvobex.old.adapter.shop;

import android.widget.ImageView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.shop.ShopDetailCommentsBean;
import cn.com.alvobex.bayuwen.bean.shop.UserEvaluateBean;
import cn.com.alvobex.old.glide.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CommentImageAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public CommentImageAdapter() {
        super(R.layout.item_shop_comments_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ImageView iv = helper.getView(R.id.img);
        // This keeps its initial value for an item of any other type, and the final load below
        // still runs with it.
        String url = "";
        if (item instanceof String) {
            url = (String) item;
            GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(), iv, url);
            helper.setVisible(R.id.start, false);
        } else if (item instanceof ShopDetailCommentsBean.ListBean.UserMsgVideoBean) {
            url = ((ShopDetailCommentsBean.ListBean.UserMsgVideoBean) item).getCover();
            helper.setVisible(R.id.start, true);
        }else if(item instanceof UserEvaluateBean.ListBean.UserMsgVideoBean) {
            url = ((UserEvaluateBean.ListBean.UserMsgVideoBean) item).getCover();
            helper.setVisible(R.id.start, true);
        }
        // This load runs for every branch; for the video beans it loads the cover taken above.
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(), iv, url);
    }
}
