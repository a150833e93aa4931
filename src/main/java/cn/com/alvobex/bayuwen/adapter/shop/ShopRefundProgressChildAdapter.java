/*
 * Shows thumbnails for one evaluation entry in the item_shop_comments_child layout. An item may be
 * a plain image URL string or a video bean from either the comment-detail or the user-evaluate
 * response. Each branch picks a URL and sets the play overlay, and one shared load at the end
 * shows the URL.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.shop.ShopDetailCommentsBean;
import cn.com.alvobex.bayuwen.bean.shop.UserEvaluateBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

public class ShopRefundProgressChildAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public ShopRefundProgressChildAdapter() {
        super(R.layout.item_shop_comments_child);
    }

    @Override
    public void convert(BaseViewHolder helper, Object data) {
        // Holds the URL chosen by whichever branch matches, for the shared load below.
        String s ="";
        ImageView img = helper.getView(R.id.img);

        if (data instanceof String){
            s= (String) data;
            ImageLoader.loadImage(mContext, img,s);
            helper.setVisible(R.id.start, false);
        }else if(data instanceof ShopDetailCommentsBean.ListBean.UserMsgVideoBean){
            ShopDetailCommentsBean.ListBean.UserMsgVideoBean bean= (ShopDetailCommentsBean.ListBean.UserMsgVideoBean) data;
             s=bean.getCover();
            helper.setVisible(R.id.start, true);
        }else if (data instanceof UserEvaluateBean.ListBean.UserMsgVideoBean){
            UserEvaluateBean.ListBean.UserMsgVideoBean video= (UserEvaluateBean.ListBean.UserMsgVideoBean) data;
            s=video.getCover();
            helper.setVisible(R.id.start, true);
        }

        // Every item, whether a string or either video type, reaches this single load with the URL
        // picked above.
        ImageLoader.loadImage(mContext, img,s);

    }
}
