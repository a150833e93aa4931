/*
 * Lists recorded lessons through BaseQuickAdapter. Each row shows the title and a start time,
 * taken from the start_at string if present or otherwise formatted from a numeric timestamp. Rows
 * alternate background colors by position.
 */
package cn.com.alvobex.old.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.model.LessonModel;
import cn.com.alvobex.old.util.DateFormatUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LessonReplayAdapter extends BaseQuickAdapter<LessonModel, BaseViewHolder> {
    public LessonReplayAdapter(@Nullable List<LessonModel> data) {
        super(R.layout.item_lesson_replay11, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonModel item) {
        helper.setText(R.id.course_name, item.getTitle());
        // A non-empty start_at string is shown as it is and takes priority over the numeric time.
        if(!TextUtils.isEmpty(item.getStart_at())){
            helper.setText(R.id.time, String.format("上课时间: %s", item.getStart_at()));
        }else {
            // A start time of 0 means no time is known, and the time view is cleared.
            if(item.getStartClassTime() != 0){
                // The numeric time is multiplied by 1000 to turn seconds into the milliseconds
                // passed to DateFormatUtil, then formatted as year, month and day.
                Long date =  item.getStartClassTime() * 1000;
                String time = DateFormatUtil.formatDate(date, "yyyy年MM月dd日");
                helper.setText(R.id.time, String.format("上课时间: %s", time));
            } else {
                helper.setText(R.id.time, "");
            }
        }
        // Odd layout positions get the course_repaly color and even ones white, so positions 0, 1,
        // 2 show white, colored, white.
        if (helper.getLayoutPosition() % 2 == 1) {
            helper.setBackgroundResource(R.id.replay_linear, R.color.course_repaly);
        } else {
            helper.setBackgroundResource(R.id.replay_linear, R.color.white);
        }
    }

}
