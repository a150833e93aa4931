/*
 * Binds each activity reminder to a row of item_active_remind_layout, taking the title, the
 * content's time and class title, and showing a red circle until the reminder counts as read.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.ActivityReminderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * @Description:消息提醒
 */
public class ActiveRemindAdapter extends BaseQuickAdapter<ActivityReminderBean, BaseViewHolder> {


    public ActiveRemindAdapter(@Nullable List<ActivityReminderBean> data) {
        super(R.layout.item_active_remind_layout, data);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, ActivityReminderBean item) {
        viewHolder.a(R.id.tv_title, item.getTitle());
        viewHolder.a(R.id.tv_date, item.getContent().getContent_time());
        viewHolder.a(R.id.tv_content, item.getContent().getContent_class_title()+"");
        // Only an is_read value of exactly 1 hides the red circle; 0 or any other value shows it.
        if (item.getIs_read() == 1) {
            viewHolder.setVisible(R.id.red_circle_iv, false);
        } else {
            viewHolder.setVisible(R.id.red_circle_iv, true);
        }

    }
}
