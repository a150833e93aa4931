/*
 * Lists strings in a RecyclerView, one item_switch_list row each, with the string shown in the
 * row's single TextView. A listener set through setOnItemClickLitener receives the row view and
 * its position when a bound row is tapped.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchListAdapter extends RecyclerView.Adapter<SwitchListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;

    private List<String> mDatas = new ArrayList<String>();

    /**
     * Keeps the caller's list itself; it must not be null because getItemCount calls size() on it.
     */
    public SwitchListAdapter(Context context, List<String> data) {
        mInflater = LayoutInflater.from(context);
        mDatas = data;
        mContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_switch_list_name;

        public ViewHolder(View view) {

            super(view);

        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Position i shows mDatas.get(i) as it is; a list of "A" and "B" gives two rows reading A
        // and B.
        viewHolder.item_switch_list_name.setText(mDatas.get(position));
        // Attached only when a listener exists at bind time, and the position it reports is the
        // one captured at that bind.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);

                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent supplies layout params, while false leaves attaching the row to the
        // RecyclerView.
        View view = mInflater.inflate(R.layout.item_switch_list, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.item_switch_list_name = view.findViewById(R.id.item_switch_list_name);
        return viewHolder;
    }


    /**
     * 自定义接口，用于回调条目点击事件
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
