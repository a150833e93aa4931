/*
 * Lists SessionBean entries as rows of item_change_course_single, each showing a number, a title,
 * a time line built from date, weekday, start and end, and a checkbox image chosen from the bean's
 * select flag. The list is kept by reference, and setData swaps it without notifying the
 * RecyclerView, so the rows redraw only after a separate notify call. A listener registered
 * through setOnItemClickLitener receives the row view and its position. The adapter itself never
 * changes the select flag, so the checkbox image only changes after the bean is updated and the
 * row is rebound.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.SessionBean;

import java.util.ArrayList;
import java.util.List;

public class ChangeCourseSingleAdapter extends RecyclerView.Adapter<ChangeCourseSingleAdapter.ViewHolder> {
    private List<SessionBean> mDatas = new ArrayList<SessionBean>();
    private LayoutInflater mInflater;
    private Context mContext;

    public ChangeCourseSingleAdapter(Context context, List<SessionBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = list;
        this.mContext = context;
    }

    public void setData(List<SessionBean> list){
        this.mDatas = list;
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if a null list was passed to the constructor or setData,
        // since either stores the given list as is.
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.item_cc_single_position.setText(mDatas.get(position).getNo());
        holder.item_cc_single_name.setText(mDatas.get(position).getTitle());
        StringBuffer buffer =new  StringBuffer();
        // The pieces are joined with spaces and a dash, e.g. date D, week W, start 9:00 and end
        // 10:30 give "D W 9:00-10:30".
        buffer.append(mDatas.get(position).getDate())
                .append(" ")
                .append(mDatas.get(position).getWeek())
                .append(" ")
                .append(mDatas.get(position).getStart())
                .append("-")
                .append(mDatas.get(position).getEnd());
        holder.item_cc_single_time.setText(buffer.toString());
        if (mDatas.get(position).isSelect()){
            holder.item_cc_single_select_iv.setImageResource(R.drawable.cc_checkbox_select);
        }else{
            holder.item_cc_single_select_iv.setImageResource(R.drawable.cc_checkbox_default);
        }

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // position is the value captured when this row was bound, so it refers to the
                    // item that held that index at bind time.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });

        }
    }

    @Override
    public ChangeCourseSingleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(
                R.layout.item_change_course_single, parent, false);

        ChangeCourseSingleAdapter.ViewHolder holder = new ChangeCourseSingleAdapter.ViewHolder(view);
        // The child views are looked up once per holder here and reused on every later bind.
        holder.item_cc_single_position = view.findViewById(R.id.item_cc_single_position);
        holder.item_cc_single_name = view.findViewById(R.id.item_cc_single_name);
        holder.item_cc_single_time = view.findViewById(R.id.item_cc_single_time);
        holder.item_cc_single_select_iv = view.findViewById(R.id.item_cc_single_select_iv);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView item_cc_single_position;
        TextView item_cc_single_name;
        TextView item_cc_single_time;
        ImageView item_cc_single_select_iv;

        public ViewHolder(View view) {
            super(view);
        }
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }

}
