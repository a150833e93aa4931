/*
 * Lists recommended courses from CouponPageModel on the zgxt_tuijian_item layout. Each row shows a
 * title, a start time, a VIP marker, price text, a cover image and a label image. The course's
 * privilege_type decides the VIP marker and whether the original price is struck through.
 * has_vip_price decides whether one price or an original price plus a VIP price is shown.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.CouponPageModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

public class CouponTuiJianAdapter extends BaseQuickAdapter<CouponPageModel.CourseBeanXXX, BaseViewHolder> {
    public CouponTuiJianAdapter(@Nullable List<CouponPageModel.CourseBeanXXX> data) {
        super(R.layout.zgxt_tuijian_item, data);
    }

    @Override
    public void a(BaseViewHolder helper, CouponPageModel.CourseBeanXXX item) {
        helper.a(R.id.course_name, item.getCourse().getTitle());
        helper.a(R.id.class_time, item.getCourse().getStart_at());
        TextView mOriginalPrice = helper.c(R.id.original_price);

        if (item.getCourse().getPrivilege_type() == 0) {//普通课程
            helper.b(R.id.vip_iv, false);
        } else {//vip课程
            helper.b(R.id.vip_iv, true);
        }

        // Values other than 0 and 1 match no case, so the price views keep whatever a recycled row
        // last held.
        switch (item.getCourse().getHas_vip_price()) {//是否有指定VIP价格
            case 0://无VIP
                helper.b(R.id.original_price, false);
                helper.a(R.id.work_title, item.getCourse().getBuyPrice() + "元");
                break;
            case 1://有VIP
                helper.b(R.id.original_price, true);
                helper.a(R.id.original_price, item.getCourse().getBuyPrice() + "元");
                // setFlags with the strike flag alone replaces every other paint flag, while the
                // else branch clears only the strike bit. Either way, a reused view does not carry
                // a strike from an earlier VIP course into a normal one.
                if (item.getCourse().getPrivilege_type() != 0) {//加删除线
                    mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    mOriginalPrice.getPaint().setFlags(mOriginalPrice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // A buy price of 99 and a VIP price of 79 give "99元" for original_price and "VIP
                // 79元" for work_title.
                helper.a(R.id.work_title, "VIP " + item.getCourse().getVip_price() + "元");
                break;
        }

        ImageLoader.loadCourseImage(x, (ImageView) helper.c(R.id.course_tupian), item.getCourse().getPic());
        // A non-empty label is loaded with the default round drawable as both fallbacks. An empty
        // or null label gets that drawable set directly, so a recycled row does not keep an old
        // label.
        if (!TextUtils.isEmpty(item.getLabel())) {
            ImageLoader.loadLabel(x, (ImageView) helper.c(R.id.item_course_label), item.getLabel(), R.drawable.course_type_round_default, R.drawable.course_type_round_default);
        } else {
            helper.setImageResource(R.id.item_course_label, R.drawable.course_type_round_default);
        }
    }
}
