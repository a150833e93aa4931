/*
 * Shows course system entries through BaseQuickAdapter. Each row shows the label, one or two
 * summary lines and a cropped thumbnail. The video icon is shown on every row.
 */
package cn.com.alvobex.old.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.bayuwen.model.XuankeHomeModel;
import cn.com.alvobex.bayuwen.view.OvalImageview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class XuankeCourseAdapter extends BaseQuickAdapter<XuankeHomeModel.MidIntroBean, BaseViewHolder> {
    public XuankeCourseAdapter(@Nullable List<XuankeHomeModel.MidIntroBean> data) {
        super(R.layout.item_xuanke_course_sys_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XuankeHomeModel.MidIntroBean item) {
        helper.setVisible(R.id.vedio_ic,true);
        helper.setText(R.id.course_label, item.getName());
        // The summary must hold at least one entry, because get(0) is called in both branches.
        // With one entry only the title is shown and the second line is hidden; with two or more,
        // the first two entries fill the title and name.
        if(item.getSummary().size()<2){
            helper.setText(R.id.course_title, item.getSummary().get(0));
            helper.setVisible(R.id.course_name, false);
        }else{
            helper.setText(R.id.course_title, item.getSummary().get(0));
            helper.setText(R.id.course_name, item.getSummary().get(1));
            helper.setVisible(R.id.course_name, true);
        }
        // The view is cast to OvalImageview, so the course_image_iv in the layout must be of that
        // type.
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(), (OvalImageview) helper.getView(R.id.course_image_iv), item.getThumb());
    }

}
