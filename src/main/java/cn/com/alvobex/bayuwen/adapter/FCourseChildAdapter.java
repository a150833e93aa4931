/*
 * Binds unfinished courses into item_unit_table rows: an icon chosen by the course type code, the
 * title, and a start-to-end date line.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.MyCourseModel;
import cn.com.alvobex.bayuwen.util.TimeUtil;
import cn.com.alvobex.bayuwen.util.Tools;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FCourseChildAdapter extends BaseQuickAdapter<MyCourseModel.UnfinishedBean, BaseViewHolder> {

    public FCourseChildAdapter(@Nullable List<MyCourseModel.UnfinishedBean> data) {
        super(R.layout.item_unit_table, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourseModel.UnfinishedBean item) {
        // Tools.getCourseType turns the online flag, source and end time into a code; per the
        // labels, 1 is face-to-face, 2 is recorded, 3 is live and 4 is live replay. Any other code
        // leaves the logo untouched. Both string fields go through Integer.parseInt, so a
        // non-numeric value throws NumberFormatException.
        switch (Tools.getCourseType(Integer.parseInt(item.getProducts().getOnline()), Integer.parseInt(item.getProducts().getSource()), item.getProducts().getEnd_at())) {
            case 1:
                //面授课
                helper.setImageResource(R.id.logo, R.mipmap.icon_face_teach);
                break;
            case 2:
                //录播课
                helper.setImageResource(R.id.logo, R.mipmap.icon_record);
                break;
            case 3:
                //直播课
                helper.setImageResource(R.id.logo, R.mipmap.icon_live);
                break;
            case 4:
                helper.setImageResource(R.id.logo, R.mipmap.icon_replay);
                //直播回放
                break;
        }
        helper.setText(R.id.course_name, item.getProducts().getTitle());
        // Start and end times are scaled by 1000L, which makes the product a long, then formatted.
        // The result reads 上课时间: start-end, with both dates in yyyy年MM月dd日 form.
        helper.setText(R.id.description, String.format("上课时间: %s-%s",
                TimeUtil.parseTime(item.getProducts().getStartPtime() * 1000L, "yyyy年MM月dd日"),
                TimeUtil.parseTime(item.getProducts().getEndPtime() * 1000L, "yyyy年MM月dd日")));
    }
}
