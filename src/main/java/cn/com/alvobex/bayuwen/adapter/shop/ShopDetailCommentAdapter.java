/*
 * Shows a comment's media as thumbnails, one cell per item, using the item_shop_comments_child
 * layout. An item is either a plain image URL string or a comment video bean. A string loads as-is
 * with the play overlay (start) hidden. A video loads its cover image and shows the overlay.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.bean.shop.ShopDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

public class ShopDetailCommentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public ShopDetailCommentAdapter() {
        super(R.layout.item_shop_comments_child);
    }

    @Override
    public void convert(BaseViewHolder helper, Object data) {
        ImageView img = helper.getView(R.id.img);
        // The type check picks the cell style. Items of any other type set neither the image nor
        // the overlay.
        if (data instanceof String){
            String s= (String) data;
            ImageLoader.loadImage(mContext, img,s);
            helper.setVisible(R.id.start,false);
        }else if (data instanceof ShopDetailBean.CommentBean.ListBean.UsersgVidioBean){
            ShopDetailBean.CommentBean.ListBean.UsersgVidioBean bean= (ShopDetailBean.CommentBean.ListBean.UsersgVidioBean) data;
            ImageLoader.loadImage(mContext, img,bean.getCover());
            helper.setVisible(R.id.start,true);
        }
    }
}
