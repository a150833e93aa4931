/*
 * Shows point records in a RecyclerView, each row giving the record type, its creation time, a
 * signed amount with a unit character, and an optional avatar. onCreateViewHolder inflates
 * item_my_zgw and caches the four child views so binding only sets values. showAvatar and the
 * click listener are read at bind time, so changes reach rows when they are rebound.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.ZgwRecordBean;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ZgwRecordAdapter extends RecyclerView.Adapter<ZgwRecordAdapter.ViewHolder> {

    /**
     * The constructor replaces this initial list with the caller's list, which getItemCount reads
     * directly.
     */
    public List<ZgwRecordBean> records = new ArrayList<>();
    public LayoutInflater inflater;
    public boolean showAvatar = false;
    public ItemClickListener itemClickListener;
    public Context context;

    public ZgwRecordAdapter(Context context, List<ZgwRecordBean> records) {
        inflater = LayoutInflater.from(context);
        this.records = records;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Only the reference changes; the caller must notify the adapter for rows to redraw.
     */
    public void setRecords(List<ZgwRecordBean> records) {
        this.records = records;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_zgw, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.avatarView = view.findViewById(R.id.item_mz_iv);
        viewHolder.nameView = view.findViewById(R.id.item_mz_name_tv);
        viewHolder.timeView = view.findViewById(R.id.item_mz_time_tv);
        viewHolder.amountView = view.findViewById(R.id.item_mz_flowing_water_tv);
        return viewHolder;
    }

    /**
     * @return void
     * @方法说明 是否显示头像
     * @方法名称 setShowAvatar
     * @参数 @param showAvatar
     * @返回值 void
     */
    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.nameView.setText(records.get(position).getType_cn());
        holder.timeView.setText(records.get(position).getCreate_time());
        // For symbol "+" and integral 50 the amount reads "+50文".
        StringBuffer buffer = new StringBuffer();

        buffer.append(records.get(position).getIncome_expenditure_symbol());

        buffer.append(records.get(position).getIntegral());
        buffer.append("文");

        holder.amountView.setText(buffer.toString());
        // Hidden avatars use GONE so the row gives up their space; shown ones load the icon with
        // the same placeholder drawable passed for both of ImageLoader's drawable arguments.
        if (showAvatar) {

            ImageLoader.loadWithPlaceholder(context, holder.avatarView, records.get(position).getIcon(), R.drawable
                    .avatar_placeholder, R.drawable.avatar_placeholder);
            holder.avatarView.setVisibility(View.VISIBLE);
        } else {

            holder.avatarView.setVisibility(View.GONE);
        }


        // The click reports the position captured during this bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    /**
     * @return void
     * @方法说明 item点击事件
     * @方法名称 setItemClickListener
     * @参数 @param listener
     * @返回值 void
     */
    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Caches the child views found once in onCreateViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatarView;
        public TextView nameView;
        public TextView amountView;
        public TextView timeView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        /**
         * @方法说明 item点击事件
         * @方法名称 onItemClick
         * @参数 @param itemView
         * @参数 @param position
         * @返回值 void
         */
        void onItemClick(View itemView, int position);
    }
}
