/*
 * Binds last-section intro entries to the course-system row layout, showing the name, the first
 * summary line and an oval image, with the video icon hidden.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.XuankeHomeModel;
import cn.com.alvobex.bayuwen.view.OvalImageview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

public class XuanKeCoursefeekAdapter extends BaseQuickAdapter<XuankeHomeModel.LastIntroBean, BaseViewHolder> {

    public XuanKeCoursefeekAdapter(@Nullable List<XuankeHomeModel.LastIntroBean> data) {
        super(R.layout.item_xuanke_course_sys_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, XuankeHomeModel.LastIntroBean item) {
        // Only the first summary element is read, so summary must be non-empty; course_name is
        // never set by this adapter.
        helper.setText(R.id.course_title, item.getSummary().get(0));
        helper.setText(R.id.course_label, item.getName());
        OvalImageview  iv= helper.getView(R.id.course_image_iv);
        ImageLoader.loadOval(getContext(),iv,item.getImg());
        helper.setVisible(R.id.vedio_ic,false);
    }


}
