/*
 * Shows wrong-answer records as a grouped list. Each WrongBean is one group: its header shows the
 * date, its children are its questions, and there are no footers. setData swaps in the list plus a
 * status flag and refreshes the view. The flag chooses, for every child row, between a three-icon
 * correct-count strip and a delete button. Clicks on the delete button and on the row body go to
 * the listener set by setOnItemClickLitener, and removeData drops one question after a delete.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.view.View;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.ErrorCollectModel;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ErrorCollectAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Group list; the index into it is the groupPosition used by every bind and callback.
     */
    public List<ErrorCollectModel.WrongBean> wrongBeans = new ArrayList<>();

    /**
     * Display mode: only 1 shows the correct-count strip, and any other value, including the
     * initial -1, shows the delete button instead.
     */
    public int status = -1;

    public ErrorCollectAdapter(Context context) {
        super(context);
    }


    /**
     * Receives delete and row clicks; it is read at bind time, so rows bound before it is set get
     * no click handlers until they are bound again.
     */
    private IonSlidingViewClickListener mIDeleteBtnClickListener;

    public void setOnItemClickLitener(IonSlidingViewClickListener mIDeleteBtnClickListener) {
        this.mIDeleteBtnClickListener = mIDeleteBtnClickListener;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up at the next
     * refresh.
     */
    public void setData(List<ErrorCollectModel.WrongBean> wrongBeans, int status) {
        this.wrongBeans = wrongBeans;
        this.status = status;
        notifyDataChanged();
    }

    @Override
    public int getGroupCount() {
        return wrongBeans == null ? 0 : wrongBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count is the size of the group's question list, or 0 when that list is null; a
        // group with no questions still shows its header row.
        return wrongBeans.get(groupPosition).getQuestions() == null ? 0 : wrongBeans.get(groupPosition).getQuestions().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_errorcolloct_header_layout;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_errorcolloct_content_layout;
    }

    @Override
    public void onBindHeaderViewHolder(final BaseViewHolder holder, final int groupPosition) {

        holder.setText(R.id.header_data, wrongBeans.get(groupPosition).getDate());

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, final int groupPosition, final int childPosition) {

        holder.setText(R.id.content_num, wrongBeans.get(groupPosition).getQuestions().get(childPosition).getNumber() + "");
        holder.setText(R.id.tv_content, wrongBeans.get(groupPosition).getQuestions().get(childPosition).getStem() + "");
        holder.setText(R.id.tv_time, wrongBeans.get(groupPosition).getQuestions().get(childPosition).getCreated_at() + "");
        // In mode 1 the strip fills from the left with dui icons, one per correct answer; for
        // example, a correct_count of "2" gives dui for im1 and im2 and nodui for im3. The count
        // is compared as a string, so only "0" to "3" match a branch.
        if (status == 1) {
            holder.setVisible(R.id.lianxu_liner, true);
            holder.setVisible(R.id.btnDelete, false);
            if (wrongBeans.get(groupPosition).getQuestions().get(childPosition).getCorrect_count().equals("0")) {
                holder.setBackgroundRes(R.id.im1, R.drawable.errorcollect_nodui);
                holder.setBackgroundRes(R.id.im2, R.drawable.errorcollect_nodui);
                holder.setBackgroundRes(R.id.im3, R.drawable.errorcollect_nodui);
            } else if (wrongBeans.get(groupPosition).getQuestions().get(childPosition).getCorrect_count().equals("1")) {
                holder.setBackgroundRes(R.id.im1, R.drawable.errorcollect_dui);
                holder.setBackgroundRes(R.id.im2, R.drawable.errorcollect_nodui);
                holder.setBackgroundRes(R.id.im3, R.drawable.errorcollect_nodui);
            }
            if (wrongBeans.get(groupPosition).getQuestions().get(childPosition).getCorrect_count().equals("2")) {
                holder.setBackgroundRes(R.id.im1, R.drawable.errorcollect_dui);
                holder.setBackgroundRes(R.id.im2, R.drawable.errorcollect_dui);
                holder.setBackgroundRes(R.id.im3, R.drawable.errorcollect_nodui);
            }
            if (wrongBeans.get(groupPosition).getQuestions().get(childPosition).getCorrect_count().equals("3")) {
                holder.setBackgroundRes(R.id.im1, R.drawable.errorcollect_dui);
                holder.setBackgroundRes(R.id.im2, R.drawable.errorcollect_dui);
                holder.setBackgroundRes(R.id.im3, R.drawable.errorcollect_dui);
            }
        } else {

            holder.setVisible(R.id.lianxu_liner, false);
            holder.setVisible(R.id.btnDelete, true);
        }

        // Both handlers pass the groupPosition and childPosition captured at this bind. After a
        // removal the rows must be rebound, which removeData does through notifyDataChanged, or
        // the indexes would point at the wrong question.
        if (mIDeleteBtnClickListener != null) {
            holder.get(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    int position = holder.getLayoutPosition();
                    mIDeleteBtnClickListener.onDeleteBtnCilck(v, groupPosition, childPosition);

                }
            });
            holder.get(R.id.Relaylout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIDeleteBtnClickListener.onChildClick(v, groupPosition, childPosition);
                }
            });
        }


    }

    /**
     * Deletes the question at childPosition from its group's list, changing the same list object
     * given to setData, then redraws the whole list; a group left with no questions keeps only its
     * header.
     */
    public void removeData(int groupPosition, int childPosition) {
        wrongBeans.get(groupPosition).getQuestions().remove(childPosition);
        notifyDataChanged();
    }

    /**
     * 删除按钮点击监听
     */
    public interface IonSlidingViewClickListener {
        void onDeleteBtnCilck(View view, int g, int c);


        void onChildClick(View view, int g, int c);
    }
}
