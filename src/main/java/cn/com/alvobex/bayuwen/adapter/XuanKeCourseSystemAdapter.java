/*
 * Binds course-system intro entries to a row with a video icon, a label, one or two summary lines
 * and an oval thumbnail.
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

public class XuanKeCourseSystemAdapter extends BaseQuickAdapter<XuankeHomeModel.MidIntroBean, BaseViewHolder> {


    public XuanKeCourseSystemAdapter(@Nullable List<XuankeHomeModel.MidIntroBean> data) {
        super(R.layout.item_xuanke_course_sys_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, XuankeHomeModel.MidIntroBean item) {
        // XuanKeCoursefeekAdapter inflates the same layout and hides this icon; here it is shown
        // on every bind.
        helper.setVisible(R.id.vedio_ic, true);
        helper.setText(R.id.course_label, item.getName());
        // Both branches read get(0), so summary must hold at least one element or an
        // IndexOutOfBoundsException is thrown. With one element course_name is hidden; with two or
        // more only the first two are shown.
        if (item.getSummary().size() < 2) {
            helper.setText(R.id.course_title, item.getSummary().get(0));
            helper.setVisible(R.id.course_name, false);
        } else {
            helper.setText(R.id.course_title, item.getSummary().get(0));
            helper.setText(R.id.course_name, item.getSummary().get(1));
            helper.setVisible(R.id.course_name, true);
        }
        // The thumbnail goes into the OvalImageview through ImageLoader.loadOval with the
        // adapter's context.
        OvalImageview  iv= helper.getView(R.id.course_image_iv);
        ImageLoader.loadOval(getContext(),iv,item.getThumb());
    }
}
