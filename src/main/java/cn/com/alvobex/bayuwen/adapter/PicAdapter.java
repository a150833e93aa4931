/*
 * Shows CommonModel items in the same item_pic row as Pic1Adapter: convert loads each item's URL
 * into the pic view through ImageLoader, using the adapter's getContext().
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.CommonModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

public class PicAdapter extends BaseQuickAdapter<CommonModel, BaseViewHolder> {

    public PicAdapter(@Nullable List<CommonModel> data) {
        super(R.layout.item_pic, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CommonModel item) {
        ImageLoader.loadImage(getContext(), (CircleImageView) helper.getView(R.id.pic), item.getUrl());
    }
}
