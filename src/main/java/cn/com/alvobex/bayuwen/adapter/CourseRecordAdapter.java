/*
 * Lists course switch records as item_course_record rows, each with a time, a colored type label
 * and one text line per title entry. onCreateViewHolder looks up the three views once.
 * onBindViewHolder fills them and rebuilds the title lines through createContentView on every
 * bind. The item click listener is attached during binding, and only when one has been set.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.SwitchRecordBean;

import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程记录Adapter
 */
public class CourseRecordAdapter extends RecyclerView.Adapter<CourseRecordAdapter.ViewHolder> {

    /**
     * Replaced by the caller's list in the constructor and in setItems, and setItems does not
     * notify RecyclerView.
     */
    private List<SwitchRecordBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    /**
     * 定义监听事件
     */
    public RecordItemClickListener onItemClickListener;

    /**
     * 监听事件声明
     */
    public interface RecordItemClickListener {
        void onItemClick(View v, int position);
    }

    public CourseRecordAdapter(Context context, List<SwitchRecordBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<SwitchRecordBean> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_course_record, parent, false);

        ViewHolder holder = new ViewHolder(view);

        // 布局
        holder.timeText = view.findViewById(R.id.item_cr_time);
        holder.typeText = view.findViewById(R.id.item_cr_type);
        holder.contentLayout = view.findViewById(R.id.item_cr_content_layout);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.timeText.setText(items.get(position).getTime());

        String typeStr = items.get(position).getChangeType();
        // changeType must be a numeric string when present. "0" and "1" set both the text and the
        // color. Any other number, or an empty or null type, leaves typeText as it was.
        if (!TextUtils.isEmpty(typeStr)) {
            int type = Integer.valueOf(typeStr);
            switch (type) {
                // 单次调课
                case 0: {
                    holder.typeText.setText("单次调课");
                    holder.typeText.setTextColor(ResourceUtil.getColor(R.color.text_red));
                    break;
                }
                // 季度调课
                case 1: {
                    holder.typeText.setText("季度调课");
                    holder.typeText.setTextColor(ResourceUtil.getColor(R.color.album_select));
                    break;
                }

                default:
                    break;
            }
        }

        // The layout is cleared before adding, so a recycled row keeps no lines from another
        // record. A title list of three strings gives three lines in order, and the list must not
        // be null because its size is read.
        holder.contentLayout.removeAllViews();
        List<String> list = items.get(position).getTitle();
        for (int i = 0; i < list.size(); i++) {
            holder.contentLayout.addView(createContentView(list.get(i)));
        }

        // 如果设置了回调，则设置点击事件
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    /**
     * 设置ItemClick事件
     *
     * @param onItemClickListener 事件的监听
     */
    public void setOnItemClickListener(RecordItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 动态加载 View
     */
    private View createContentView(String str) {
        // Inflating with a null root means the root layout attributes of item_cr_content are not
        // applied. contentLayout gives the view default params when it is added.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cr_content, null, false);

        TextView textView = view.findViewById(R.id.item_cr_content_name);
        textView.setText(str);

        return view;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView typeText;
        LinearLayout contentLayout;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
