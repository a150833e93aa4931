/*
 * Binds each recommended course entry to one zgxt_tuijian_item row, reading the nested course
 * object for its title, start time, price, VIP badge and picture.
 */
package cn.com.alvobex.old.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideUtils;
import cn.com.alvobex.old.model.CouponPageModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 优惠券页推荐的课程：名称、开课时间、价格（有 VIP 价时原价划线）和 VIP 标记。
 */
public class CourseAdapter extends BaseQuickAdapter<CouponPageModel.CourseBeanXXX, BaseViewHolder> {
    public CourseAdapter(@Nullable List<CouponPageModel.CourseBeanXXX> data) {
        super(R.layout.zgxt_tuijian_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponPageModel.CourseBeanXXX item) {
        CouponPageModel.CourseBeanXXX.CourseBeanXX course = item.getCourse();
        helper.setText(R.id.course_name, course.getTitle());
        helper.setText(R.id.class_time, course.getStart_at());
        // Any privilege_type other than 0 shows the VIP badge.
        helper.setVisible(R.id.vip_iv, course.getPrivilege_type() != 0);
        TextView originalPrice = helper.getView(R.id.original_price);
        // With has_vip_price 1, the regular price is shown struck through in original_price and
        // the VIP price in work_title, e.g. "98元" crossed out beside "VIP 68元"; otherwise
        // work_title holds the regular price and original_price is hidden.
        if (course.getHas_vip_price() == 1) {
            helper.setVisible(R.id.original_price, true);
            helper.setText(R.id.original_price, course.getBuyPrice() + "元");
            // The strike flag is OR-ed into the existing paint flags, so the other flags stay as
            // they were.
            originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setText(R.id.work_title, "VIP " + course.getVip_price() + "元");
        } else {
            helper.setVisible(R.id.original_price, false);
            helper.setText(R.id.work_title, course.getBuyPrice() + "元");
        }
        GlideUtils.loadImage(getContext(), (ImageView) helper.getView(R.id.course_tupian), course.getPic());
    }
}
