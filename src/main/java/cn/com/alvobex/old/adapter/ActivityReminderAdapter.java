/*
 * Binds each activity reminder to one row of item_active_remind_layout, showing its title, the
 * time and class title from its content, and a red dot that marks it as unread.
 */
package cn.com.alvobex.old.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.ActivityReminderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ActivityReminderAdapter extends BaseQuickAdapter<ActivityReminderBean, BaseViewHolder> {


    public ActivityReminderAdapter(@Nullable List<ActivityReminderBean> data) {
        super(R.layout.item_active_remind_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityReminderBean item) {

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_date, item.getContent().getContent_time());
        helper.setText(R.id.tv_content, "" + item.getContent().getContent_class_title());

        int read = item.getIs_read();

        // Only is_read equal to 1 hides the dot; 0 or any other value shows it. Both branches set
        // the visibility, so a reused row never keeps the previous item's dot.
        if( read == 1 ){
            helper.setVisible(R.id.red_circle_iv,false );

        }else{
            helper.setVisible(R.id.red_circle_iv,true);

        }
    }
}
