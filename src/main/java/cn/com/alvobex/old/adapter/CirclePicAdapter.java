/*
 * Loads each job image's URL into the round picture view of an item_pic row, using the default
 * cropped placeholder.
 */
package cn.com.alvobex.old.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.model.WorkListModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CirclePicAdapter extends BaseQuickAdapter<WorkListModel.ChildClassInfoBeanX.JobBean.JobImgBean, BaseViewHolder> {
    public CirclePicAdapter(@Nullable List<WorkListModel.ChildClassInfoBeanX.JobBean.JobImgBean> data) {
        super(R.layout.item_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkListModel.ChildClassInfoBeanX.JobBean.JobImgBean item) {
        // The cast requires the R.id.pic view in item_pic to be a CircleImageView. Otherwise
        // binding throws ClassCastException.
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(),((CircleImageView)helper.getView(R.id.pic)), item.getUrl());
    }
}
