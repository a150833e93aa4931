/*
 * Shows each DataBean as an item_album_class_layout row. The only view bound is the pic_img circle
 * image, loaded from the item's thumb through the cropped Glide loader with the default
 * placeholder.
 */
package cn.com.alvobex.old.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.DataBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AlbumClassAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    public AlbumClassAdapter(@Nullable List<DataBean> data) {
        super(R.layout.item_album_class_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBean item) {
        // Only the image is set here, so any other view in the row keeps its inflated content.
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(),(CircleImageView)helper.getView(R.id.pic_img),item.getThumb());

    }
}
