/*
 * Binds one grid cell of review media. A String is loaded as an image url and hides the start
 * view. Either of two video bean types supplies its cover and shows start. Both review adapters
 * feed this class, which is why it accepts both the ShopDetailCommentsBean and UserEvaluateBean
 * video types.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.shop.ShopDetailCommentsBean;
import cn.com.alvobex.bayuwen.bean.shop.UserEvaluateBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

/**
 * 评论的图片或者视频适配器
 */
public class ShopCommentsChildAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public ShopCommentsChildAdapter() {
        super(R.layout.item_shop_comments_child);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        ImageView img = helper.getView(R.id.img);
        String url = "";
        if (o instanceof String) {
            url = (String) o;
            ImageLoader.loadImage(mContext, img, url);
            helper.setVisible(R.id.start, false);
        } else if (o instanceof ShopDetailCommentsBean.ListBean.UserMsgVideoBean) {
            url = ((ShopDetailCommentsBean.ListBean.UserMsgVideoBean) o).getCover();
            helper.setVisible(R.id.start, true);
        } else if (o instanceof UserEvaluateBean.ListBean.UserMsgVideoBean) {
            url = ((UserEvaluateBean.ListBean.UserMsgVideoBean) o).getCover();
            helper.setVisible(R.id.start, true);
        }
        // Any other object type leaves url as an empty string. start's visibility is then left
        // untouched, so it keeps its state from the cell's previous binding.
        ImageLoader.loadImage(mContext, img, url);
    }
}
