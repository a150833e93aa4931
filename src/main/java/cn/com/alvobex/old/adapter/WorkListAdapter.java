/*
 * Lists homework entries through BaseQuickAdapter. Each row shows the lesson title and a status
 * view chosen by islook: an upload prompt, awaiting review, or reviewed with a score. The submit
 * time is shown only for the two submitted states.
 */
package cn.com.alvobex.old.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.model.WorkListModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WorkListAdapter extends BaseQuickAdapter<WorkListModel.ChildClassInfoBeanX, BaseViewHolder> {
    public WorkListAdapter(@Nullable List<WorkListModel.ChildClassInfoBeanX> data) {
        super(R.layout.item_work_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkListModel.ChildClassInfoBeanX item) {
        helper.setText(R.id.course_name, item.getChildClassInfo().getTitle());
        // islook 0 shows the upload prompt in a bordered button and clears the date. An islook
        // value other than 0, 1 or 2 leaves the status and date as they were.
        if (item.getChildClassInfo().getIslook() == 0) {
            helper.setText(R.id.submit_tv, "上传作业");
            helper.setBackgroundResource(R.id.submit_tv, R.drawable.complete_course_see_bg);
            helper.setTextColor(R.id.submit_tv, getContext().getResources().getColor(R.color.lisichen));
            helper.setText(R.id.date_time, "");
        } else if (item.getChildClassInfo().getIslook() == 1) {
            helper.setText(R.id.submit_tv, "待批阅");
            // Resource id 0 removes the background, so a recycled row loses the upload button's
            // border.
            helper.setBackgroundResource(R.id.submit_tv, 0);
            helper.setTextColor(R.id.submit_tv, getContext().getResources().getColor(R.color.workListNoAppro));
            helper.setText(R.id.date_time, item.getChildClassInfo().getSubmitTime());
        } else if (item.getChildClassInfo().getIslook() == 2) {
            helper.setText(R.id.date_time, item.getChildClassInfo().getSubmitTime());
            helper.setTextColor(R.id.submit_tv, getContext().getResources().getColor(R.color.workListScore));
            helper.setBackgroundResource(R.id.submit_tv, 0);
            // A score of -1 shows the reviewed text instead of a number. Any other score is shown
            // as a number, for example 85 as "85".
            if (item.getChildClassInfo().getScore() == -1) {
                helper.setText(R.id.submit_tv, "已批阅");
            } else {
                helper.setText(R.id.submit_tv, item.getChildClassInfo().getScore() + "");
            }
        }
    }
}
