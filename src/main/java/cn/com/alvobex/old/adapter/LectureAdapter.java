/*
 * A RecyclerView adapter that shows lecture rows with a play icon, title and optional duration.
 * Selected lectures are drawn in the select colour, and a click reports the row's view and
 * position to an optional listener. The list passed to the constructor is kept by reference, so
 * the caller changes the data and notifies the adapter.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.LectureBean;
import cn.com.alvobex.old.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 课程讲座适配器
 */

public class LectureAdapter extends RecyclerView.Adapter<LectureAdapter.RecordHolder> {

    /**
     * This empty list is replaced by the constructor argument.
     */
    private List<LectureBean> lectures = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Stays null until setOnItemClickListener is called; while it is null, rows get no click
     * handler.
     */
    private OnRecordClickListener listener;

    public LectureAdapter(Context context, List<LectureBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.lectures = list;
    }

    public static class RecordHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView titleView;
        TextView durationView;

        /**
         * The view fields stay null here and are filled by onCreateViewHolder right after
         * construction.
         */
        public RecordHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecordHolder holder, final int position) {

        // A selected lecture gets the blue icon and the select colour on both texts. Otherwise it
        // gets the gray icon and the comment colour, and both branches are needed so reused
        // holders are reset.
        if (lectures.get(position).isSelect()) {
            holder.iconView.setImageResource(R.drawable.course_play_blue_img);
            holder.titleView.setTextColor(ResourceUtils.getColor(R.color.record_select_color));

            holder.durationView.setTextColor(ResourceUtils.getColor(R.color.record_select_color));
        } else {
            holder.iconView.setImageResource(R.drawable.course_play_gray_img);
            holder.titleView.setTextColor(ResourceUtils.getColor(R.color.comment_content_color));

            holder.durationView.setTextColor(ResourceUtils.getColor(R.color.comment_content_color));
        }

        holder.titleView.setText(lectures.get(position).getTitle());

        // An empty or null duration hides the duration view; otherwise the view is filled and
        // shown again.
        if (!TextUtils.isEmpty(lectures.get(position).getDuration())) {
            holder.durationView.setText(lectures.get(position).getDuration());
            holder.durationView.setVisibility(View.VISIBLE);
        } else {
            holder.durationView.setVisibility(View.GONE);
        }

        //如果设置了回调，则设置点击事件
        if (listener != null) {
            // The handler captures the position at bind time. A listener set after rows are bound
            // reaches those rows only once they are bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout is inflated against the parent without attaching it, so its layout params
        // come from the RecyclerView.
        View view = inflater.inflate(R.layout.item_record, parent, false);
        RecordHolder holder = new RecordHolder(view);
        // Each view is looked up once per holder and kept in the holder's fields for every later
        // bind.
        holder.iconView = view.findViewById(R.id.item_record_iv);
        holder.titleView = view.findViewById(R.id.item_record_title_tv);
        holder.durationView = view.findViewById(R.id.item_record_duration_tv);

        return holder;
    }

    //设置回调监听
    public void setOnItemClickListener(OnRecordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return lectures.size();
    }

    // 点击事件回调接口
    public interface OnRecordClickListener {
        /**
         * v is the row's root view and pos is the position captured when the row was bound.
         */
        void onItemClick(View v, int pos);
    }

}
