/*
 * Shows a RecyclerView list with one row per string in the list, numbers the rows from 1, and
 * passes row taps to an optional OnItemClickLitener. onCreateViewHolder inflates a row and looks
 * up its four text views. onBindViewHolder writes only the row number and attaches the tap
 * handler.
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

public class SingleDetailAdapter extends RecyclerView.Adapter<SingleDetailAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<String> mDatas = new ArrayList<>();
    private Context mContext;

    public SingleDetailAdapter(Context context, List<String> data) {
        mInflater = LayoutInflater.from(context);
        mDatas = data;
        mContext = context;
    }

    /**
     * Only swaps the list reference and sends no change notification. The row count follows the
     * new list's size the next time the RecyclerView asks.
     */
    public void setData(List<String> data) {
        mDatas = data;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Rows are numbered from 1, so position 0 shows "1".
        viewHolder.item_tc_subclass_position.setText(String.valueOf(position + 1));


        // The listener is read at bind time, so this call gives no handler to rows bound while it
        // is null. setOnItemClickLitener must run before binding for taps to be reported. The
        // position passed to the callback is the one captured when the row was bound.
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
        // Inflating against viewGroup without attaching lets the row take its layout parameters
        // from the RecyclerView. The RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.item_tc_subclass, viewGroup, false);
        ViewHolder viewHolder = new SingleDetailAdapter.ViewHolder(view);
        viewHolder.item_tc_subclass_position = view.findViewById(R.id.item_tc_subclass_position);
        viewHolder.item_tc_subclass_name = view.findViewById(R.id.item_tc_subclass_name);
        viewHolder.item_tc_subclass_time = view.findViewById(R.id.item_tc_subclass_time);
        viewHolder.item_tc_subclass_address = view.findViewById(R.id.item_tc_subclass_address);
        return viewHolder;
    }

    /**
     * Holds the four text views found in onCreateViewHolder. The name, time and address views are
     * stored here, but this adapter does not write them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView item_tc_subclass_position;
        TextView item_tc_subclass_name;
        TextView item_tc_subclass_time;
        TextView item_tc_subclass_address;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Callback that receives the tapped row view and its bind-time position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }
}
