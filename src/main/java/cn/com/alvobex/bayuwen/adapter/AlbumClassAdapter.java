/*
 * Shows each course category as a circular thumbnail loaded from the item's thumb field, and binds
 * no other field of the item.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.DataBean;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

/**
 * @Description:课程分类
 */
public class AlbumClassAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {

    public AlbumClassAdapter(@Nullable List<DataBean> data) {
        super(R.layout.item_album_class_layout, data);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, DataBean item) {
        // The cast throws ClassCastException unless the object returned for pic_img is a
        // CircleImageView.
        ImageLoader.loadCircleImage(mContext, (CircleImageView) viewHolder.c(R.id.pic_img), item.getThumb());
    }

}
