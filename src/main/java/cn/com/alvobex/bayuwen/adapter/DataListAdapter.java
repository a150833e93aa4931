/*
 * Shows each DataBean as a row with the same PDF icon and the bean's name, and passes row taps to
 * an optional ItemClickListener. The list is held by reference: the constructor and setData only
 * store it, so changing it or calling setData does not redraw anything until the caller notifies
 * the adapter. The listener is read when a row is bound, so it should be set before rows are first
 * bound.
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
import cn.com.alvobex.bayuwen.bean.DataBean;

import java.util.ArrayList;
import java.util.List;

public class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.ViewHolder> {
    public LayoutInflater inflater;
    /**
     * Replaced by the constructor's list, so the empty list made here is never read once the
     * adapter exists.
     */
    public List<DataBean> data = new ArrayList<>();
    public Context context;

    public DataListAdapter(Context context, List<DataBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Row count follows whatever list is currently stored, including one passed to setData
        // before any notify call.
        return data.size();
    }

    /**
     * Only swaps the reference; no notify call is made here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies its layout params.
        View view = inflater.inflate(R.layout.item_class_information, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Views are looked up once per holder so binding a recycled holder skips findViewById.
        viewHolder.image = view.findViewById(R.id.item_class_information_iv);
        viewHolder.text = view.findViewById(R.id.item_class_information_tv);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.image.setImageResource(R.drawable.pdf_img);
        holder.text.setText(data.get(position).getName());
        // A row bound while no listener is set gets no click handler.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this row had when it was bound.
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 添加条目点击事件
     */
    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }

    public ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
