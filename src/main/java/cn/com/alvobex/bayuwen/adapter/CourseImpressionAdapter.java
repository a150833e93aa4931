/*
 * Renders course impression entries as item_course_impression rows. Each row has an avatar,
 * student number, time, comment text, one chip per teacher and a grid of images. setItems replaces
 * the list and notifies RecyclerView. onBindViewHolder then builds a fresh image adapter for each
 * row and wires grid taps to open PhotoActivity on the tapped picture. Item clicks reach the
 * listener only when it is set before the rows are bound.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.MycourseImpressionModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.bayuwen.widget.NoScrollGridView;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import app.core.base.common.adapter.ImpressionImageAdapter;
import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程印象Adapter
 */
public class CourseImpressionAdapter extends RecyclerView.Adapter<CourseImpressionAdapter.ViewHolder> {

    /**
     * The list starts empty and is replaced only through setItems, so the adapter shows no rows
     * until that is called.
     */
    private List<MycourseImpressionModel.ListBean> items = new ArrayList<>();
    private ArrayList<String> imageUrls = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public CourseImpressionAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list yields 0 like any other size.
        return items.size() == 0 ? 0 : items.size();
    }

    /**
     * 定义监听事件
     */
    public ImpressionItemClickListener onItemClickListener;

    /**
     * 监听事件声明
     */
    public interface ImpressionItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * The list must not be null, because getItemCount reads its size once RecyclerView redraws
     * after the notify.
     */
    public void setItems(List<MycourseImpressionModel.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_course_impression, parent, false);

        ViewHolder holder = new ViewHolder(view);

        // 布局
        holder.headImage = view.findViewById(R.id.item_ci_head_iv);
        holder.phoneText = view.findViewById(R.id.item_ci_phone_tv);
        holder.timeText = view.findViewById(R.id.item_ci_time_tv);
        holder.teacherLayout = view.findViewById(R.id.item_ci_teacher_layout);
        holder.contentText = view.findViewById(R.id.item_ci_content_tv);
        holder.gridView = view.findViewById(R.id.grid_view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A new ImpressionImageAdapter over the item's url list is made on every bind, so a
        // recycled grid gets the current row's pictures.
        ImpressionImageAdapter mImageAdapter = new ImpressionImageAdapter(context, items.get(position).getUrl());
        holder.gridView.setAdapter(mImageAdapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int inposition, long id) {
                Intent intent = new Intent(context, PhotoActivity.class);
                // On a tap, the pic of every url entry is copied into a String array, and the grid
                // index tapped is sent as "position". With three images and the second one tapped,
                // PhotoActivity receives three URLs and position 1.
                String urls[] = new String[items.get(position).getUrl().size()];
                for (int i = 0; i < items.get(position).getUrl().size(); i++) {
                    urls[i] = items.get(position).getUrl().get(i).getPic();
                }
                intent.putExtra("images", urls);
                intent.putExtra("position", inposition);
                context.startActivity(intent);
            }
        });

        // Binding reads getUser().getPic() and getTname() directly, so each entry needs a user and
        // a teacher string.
        ImageLoader.loadImage(context, holder.headImage, items.get(position).getUser().getPic());
        holder.phoneText.setText(items.get(position).getStudent_no());
        holder.contentText.setText(items.get(position).getComm_desc());
        holder.timeText.setText(items.get(position).getCreate_time());


        // Children are cleared first because the holder may still hold teachers from another row.
        // Names are split on commas, so "Li,Wang" gives two chips. String.split drops trailing
        // empty pieces, and an empty tname gives one chip with empty text.
        holder.teacherLayout.removeAllViews();
        String[] tname = items.get(position).getTname().split(",");
        for (int i = 0; i < tname.length;i++){
            View view = inflater.inflate(R.layout.item_ci_teacher,null);
            TextView teacher = view.findViewById(R.id.item_ci_teacher_tv);
            teacher.setText(tname[i]);
            holder.teacherLayout.addView(view);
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
     * @param onItemClickListener 事件的监听
     */
    public void setOnItemClickListener(ImpressionItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView headImage;
        TextView phoneText;
        LinearLayout teacherLayout;
        TextView timeText;
        TextView contentText;
        NoScrollGridView gridView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
