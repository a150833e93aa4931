/*
 * Binds each homework entry to the item_work_list row, setting the text, background and color of
 * submit_tv from the entry's islook state. State 0 shows an upload prompt on a styled background.
 * State 1 shows a pending-review label with the submit time. State 2 shows the submit time with
 * either a reviewed label or the score.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.WorkListModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WorkListAdapter extends BaseQuickAdapter<WorkListModel.ChildClassInfoBeanX, BaseViewHolder> {


    public WorkListAdapter(@Nullable List<WorkListModel.ChildClassInfoBeanX> data) {
        super(R.layout.item_work_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, WorkListModel.ChildClassInfoBeanX item) {
        helper.setText(R.id.course_name, item.getChildClassInfo().getTitle());
        // An islook value other than 0, 1 or 2 matches no branch, so a recycled row keeps the
        // texts and colors its previous item set.
        if (item.getChildClassInfo().getIslook() == 0) {
            helper.setText(R.id.submit_tv, "上传作业");
            helper.setBackgroundRes(R.id.submit_tv, R.drawable.complete_course_see_bg);
            helper.setTextColor(R.id.submit_tv, getContext().getResources().getColor(R.color.lisichen));
            helper.setText(R.id.date_time, "");
        } else if (item.getChildClassInfo().getIslook() == 1) {
            helper.setText(R.id.submit_tv, "待批阅");
            // Resource id 0 removes the background that a state-0 item may have left on this
            // recycled row.
            helper.setBackgroundRes(R.id.submit_tv, 0);
            helper.setTextColor(R.id.submit_tv, getContext().getResources().getColor(R.color.workListNoAppro));
            // States 1 and 2 show the submit time. State 0 clears date_time.
            helper.setText(R.id.date_time, item.getChildClassInfo().getSubmitTime());
        } else if (item.getChildClassInfo().getIslook() == 2) {
            helper.setText(R.id.date_time, item.getChildClassInfo().getSubmitTime());
            helper.setTextColor(R.id.submit_tv, getContext().getResources().getColor(R.color.workListScore));
            helper.setBackgroundRes(R.id.submit_tv, 0);
            // A score of -1 shows the reviewed label; any other value is concatenated into text,
            // so a score of 85 shows "85".
            if (item.getChildClassInfo().getScore()==-1){
                helper.setText(R.id.submit_tv, "已批阅");
            }else
            helper.setText(R.id.submit_tv, ""+item.getChildClassInfo().getScore());
        }
    }
}
