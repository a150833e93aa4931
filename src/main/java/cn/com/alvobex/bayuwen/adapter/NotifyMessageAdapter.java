/*
 * Binds each message entry to the item_notifytopic_layout row: the created time and title go to
 * two text views, and the entry's url is loaded into the image view with ImageLoader.load.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.MessageModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

public class NotifyMessageAdapter extends BaseQuickAdapter<MessageModel.ListBean, BaseViewHolder> {
    /**
     * The row layout is fixed, so callers pass only the list, which may be null.
     */
    public NotifyMessageAdapter(@Nullable List<MessageModel.ListBean> data) {
        super(R.layout.item_notifytopic_layout, data);
    }

    @Override
    public void a(BaseViewHolder helper, MessageModel.ListBean item) {

        helper.a(R.id.time_tv, item.getCreatedTime());//创建时间
        helper.a(R.id.item_title, item.getTitle());//标题
        ImageView image_viewId = (ImageView) helper.c(R.id.image_viewId);
        ImageLoader.load(x, image_viewId, item.getUrl());


    }
}
