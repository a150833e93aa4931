/*
 * Turns a list of OptionBean into RecyclerView rows, setting each row's text from getContent. Row
 * taps go to the single listener the caller sets, together with the row view and the position
 * given at bind time.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.OptionBean;

import java.util.List;

/**
 * The options of a course unlock question, one row each showing its content.
 */
public class CourseUnlockOptionAdapter extends RecyclerView.Adapter<CourseUnlockOptionAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so changes the caller makes show only after the
     * caller notifies.
     */
    private List<OptionBean> mDatas;
    private LayoutInflater mInflater;

    public CourseUnlockOptionAdapter(Context context, List<OptionBean> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    /**
     * Swaps the list without a notify; the caller must rebind.
     */
    public void setData(List<OptionBean> datas) {
        mDatas = datas;
    }

    @Override
    public int getItemCount() {
        // Reads whatever list is current, so after setData the count changes at once even though
        // no notify was sent.
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_course_unlock_option, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The text view is looked up once per new holder and reused on every rebind.
        viewHolder.item_cuo_content_tv = view.findViewById(R.id.item_cuo_content_tv);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.item_cuo_content_tv.setText(mDatas.get(position).getContent());
        // A fresh listener is set on every bind and reports the position passed to that bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView item_cuo_content_tv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Read at tap time, so it can be set before or after rows are bound.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
