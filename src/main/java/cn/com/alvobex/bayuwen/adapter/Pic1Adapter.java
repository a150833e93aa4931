/*
 * Binds a list of job images with BaseQuickAdapter: each item inflates item_pic, and convert loads
 * the item's URL through ImageLoader into the view with id pic.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.WorkListModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

public class Pic1Adapter extends BaseQuickAdapter<WorkListModel.ChildClassInfoBeanX.JobBean.JobImgBean, BaseViewHolder> {

    public Pic1Adapter(@Nullable List<WorkListModel.ChildClassInfoBeanX.JobBean.JobImgBean> data) {
        super(R.layout.item_pic, data);
    }

    @Override
    public void convert(BaseViewHolder helper, WorkListModel.ChildClassInfoBeanX.JobBean.JobImgBean item) {
        // The pic view is cast to CircleImageView, so item_pic must declare that type there or the
        // cast throws ClassCastException.
        ImageLoader.loadImage(mContext, (CircleImageView) helper.getView(R.id.pic), item.getUrl());
    }
}
