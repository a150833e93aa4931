/*
 * Lists teachers through BaseQuickAdapter. Each row shows the name, the description and a cropped
 * photo with the default placeholder. The divider is hidden only on the last row.
 */
package cn.com.alvobex.old.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.bayuwen.model.TeacherModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TeacherAdapter extends BaseQuickAdapter<TeacherModel,BaseViewHolder> {

    public TeacherAdapter(@Nullable List<TeacherModel> data) {
        super(R.layout.item_class_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherModel item) {
        helper.setText(R.id.teacher,item.getName());
        helper.setText(R.id.description,item.getT_desc());
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(),helper.getView(R.id.pic),item.getPic());
        // The divider shows between rows but not under the last one. For example, with three
        // teachers it is hidden only at position 2.
        if (helper.getLayoutPosition() == getData().size() -1) {
            helper.setVisible(R.id.divider,false);
        } else {
            helper.setVisible(R.id.divider,true);
        }
    }
}
