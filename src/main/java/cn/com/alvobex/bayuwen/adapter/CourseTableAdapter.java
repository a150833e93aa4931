/*
 * Fills item_course_table rows from KeModel items through BaseQuickAdapter's convert. It also
 * registers pic_layout so that taps on it reach the adapter's child-click listener.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.KeModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.base.lib.common.util.DateUtil;
import cn.com.alvobex.bayuwen.util.TimeUtil;

import java.util.List;

public class CourseTableAdapter extends BaseQuickAdapter<KeModel, BaseViewHolder> {


    public CourseTableAdapter(@Nullable List<KeModel> data) {
        super(R.layout.item_course_table, data);
        addChildClickViewIds(R.id.pic_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeModel item) {
        helper.setText(R.id.course_name, item.getTitle());
        helper.setText(R.id.teacher_name, item.getTname());
        helper.setText(R.id.school_name, item.getSchool());
        // The count is written first and then overwritten when it is above 9, so stock 3 shows
        // "剩余名额: 3" and stock 12 shows "剩余名额: 9+".
        helper.setText(R.id.stock, "剩余名额: " + item.getStock());
        if (item.getStock() > 9) {
            helper.setText(R.id.stock, "剩余名额: 9+");
        }
        helper.setText(R.id.price, "￥" + item.getBuyPrice());
        // Dates are formatted as yyyy-MM-dd and joined with " 至 ", while class times go through
        // TimeUtil and are joined with "-".
        helper.setText(R.id.date, DateUtil.formatDate(item.getStartPtime(), "yyyy-MM-dd") + " 至 " + DateUtil.formatDate(item.getEndPtime(), "yyyy-MM-dd"));
        helper.setText(R.id.time, TimeUtil.formatTime(item.getClass_start_at()) + "-" + TimeUtil.formatTime(item.getClass_end_at()));
        ImageLoader.loadImage(getContext(), (AppCompatImageView) helper.getView(R.id.pic), item.getPic());
        // hide_full is visible only at stock 0 and is set on every bind, so recycled rows never
        // keep it by mistake.
        helper.setVisible(R.id.hide_full,item.getStock()==0);
    }

}
