/*
 * Shows a list of teachers through BaseQuickAdapter on the item_class_detail layout, filling each
 * row's name, description and picture in convert.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.TeacherModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

public class ClassDetailAdapter extends BaseQuickAdapter<TeacherModel, BaseViewHolder>{

    public ClassDetailAdapter(@Nullable List<TeacherModel> data) {
        super(R.layout.item_class_detail, data);
    }

    @Override
    public void convert(BaseViewHolder holder, TeacherModel item) {
        holder.setText(R.id.teacher, item.getName());
        holder.setText(R.id.description, item.getT_desc());

        AppCompatImageView imageView = holder.getView(R.id.pic);
        // The picture is loaded from the teacher's pic value through the app's ImageLoader. With
        // five teachers, only layout position 4 matches the size check below.
        ImageLoader.load(getContext(), imageView, item.getPic());

        // the last item has no divider
        if (holder.getLayoutPosition() == getData().size() - 1) {
            holder.setVisible(R.id.divider, false);
        }
    }
}
