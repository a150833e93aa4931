/*
 * Binds message entries to item_notifytopic_layout rows through BaseQuickAdapter, which inflates
 * the rows and holds their views.
 */
package cn.com.alvobex.old.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.model.MessageModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 消息中心
 */
public class MessageAdapter extends BaseQuickAdapter<MessageModel.ListBean, BaseViewHolder> {

    public MessageAdapter(@Nullable List<MessageModel.ListBean> data) {
        super(R.layout.item_notifytopic_layout, data);

    }

    /**
     * Sets the creation time and title text, then loads the entry's url as a cropped image into
     * image_viewId with the loader's default placeholder.
     */
    @Override
    protected void convert(BaseViewHolder helper, MessageModel.ListBean item) {
        helper.setText(R.id.time_tv, item.getCreatedTime());
        helper.setText(R.id.item_title, item.getTitle());
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(), (ImageView) helper.getView(R.id.image_viewId), item.getUrl());
    }

}
