/*
 * Binds recommended courses to a row with a title, a start time, prices, a VIP badge, a cover
 * image and a label icon. When has_vip_price is 0, work_title shows the buy price alone. When it
 * is 1, work_title shows the VIP price and original_price shows the buy price, struck through when
 * privilege_type is nonzero.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.ZgxtHomeModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

public class ZgxtTuiJianAdapter extends BaseQuickAdapter<ZgxtHomeModel.RecommendBean, BaseViewHolder> {


    public ZgxtTuiJianAdapter(@Nullable List<ZgxtHomeModel.RecommendBean> data) {
        super(R.layout.zgxt_tuijian_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ZgxtHomeModel.RecommendBean item) {

        helper.setText(R.id.course_name, item.getCourse().getTitle());
        helper.setText(R.id.class_time, item.getCourse().getStart_at());
        TextView tv = helper.getView(R.id.original_price);

        // setGone(true) hides vip_iv when privilege_type is 0; any other value shows it.
        if (item.getCourse().getPrivilege_type() == 0) {
            helper.setGone(R.id.vip_iv, true);
        } else {
            helper.setGone(R.id.vip_iv, false);
        }

        //是否有会员价
        switch (item.getCourse().getHas_vip_price()) {
            // has_vip_price values other than 0 or 1 leave work_title and original_price as a
            // recycled row last set them.
            case 0:
                tv.setVisibility(View.GONE);
                helper.setText(R.id.work_title, item.getCourse().getBuyPrice() + "元");
                break;
            case 1:
                tv.setVisibility(View.VISIBLE);
                tv.setText(item.getCourse().getBuyPrice() + "元");
                // The strike-through is set or cleared on every bind because the TextView is
                // recycled; clearing with & ~ keeps the paint's other flags.
                if (item.getCourse().getPrivilege_type() != 0) {
                    tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tv.getPaint().setFlags(tv.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                helper.setText(R.id.work_title, "VIP " + item.getCourse().getVip_price() + "元");
                break;
        }
        ImageView view = helper.getView(R.id.course_tupian);
        ImageLoader.load(getContext(), view, item.getCourse().getPic());

        // TextUtils.isEmpty covers null too; a non-empty label loads with the round default
        // drawable as fallback, otherwise that default is set directly.
        if (!TextUtils.isEmpty(item.getCourse().getLabel())) {
            ImageView mark = helper.getView(R.id.item_course_label);
            ImageLoader.loadWithDefault(getContext(), mark, item.getCourse().getLabel(), R.drawable.course_type_round_default, R
                    .drawable.course_type_round_default);
        } else {
            helper.setImageResource(R.id.item_course_label, R.drawable.course_type_round_default);
        }
    }
}
