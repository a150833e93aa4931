/*
 * Shows learning reminder messages in a RecyclerView. The caller's list is held by reference, and
 * setNews swaps it without any notify call. onCreateViewHolder saves the header's original
 * background in the holder. onBindViewHolder picks a header color from the content type, or
 * restores that saved background, then fills the time, titles and course fields. Row clicks go to
 * the listener set through setItemClickListener.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.NewsListBean;

import java.util.ArrayList;
import java.util.List;

public class LearningReminderAdapter extends RecyclerView.Adapter<LearningReminderAdapter.LearningReminderViewHolder> {

    /**
     * Replaced by the constructor's reference; every entry and its getContent() result must be
     * non-null for binding to work.
     */
    private List<NewsListBean> news = new ArrayList<>();
    private LayoutInflater inflater;
    private ReminderItemClickListener itemClickListener;

    public LearningReminderAdapter(Context context, List<NewsListBean> news) {
        inflater = LayoutInflater.from(context);
        this.news = news;
    }

    @Override
    public LearningReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_learning_reminder, parent, false);
        LearningReminderViewHolder holder = new LearningReminderViewHolder(view);
        holder.timeTv = (TextView) view.findViewById(R.id.item_lr_time_tv);
        holder.topLayout = (RelativeLayout) view.findViewById(R.id.item_lr_top_layout);
        // The layout's own header background is saved when the view is created, so a recycled row
        // that was given a colored background can get it back when content_type is empty.
        holder.defaultTopBg = holder.topLayout.getBackground();
        holder.typeTv = (TextView) view.findViewById(R.id.item_lr_type_tv);
        holder.subtitleTv = (TextView) view.findViewById(R.id.item_lr_subtitle_tv);
        holder.nameTv = (TextView) view.findViewById(R.id.item_lr_name_tv);
        holder.subNameTv = (TextView) view.findViewById(R.id.item_lr_sub_name_tv);
        holder.courseTimeTv = (TextView) view.findViewById(R.id.item_lr_course_time_tv);
        RelativeLayout recently = view.findViewById(R.id.item_lr_view_details);
        return holder;
    }

    @Override
    public void onBindViewHolder(LearningReminderViewHolder holder, final int position) {
        String content_type = news.get(position).getContent().getContent_type();
        // When content_type is empty, the header gets the layout's original background. A
        // non-numeric value throws NumberFormatException in Integer.valueOf.
        if (!TextUtils.isEmpty(content_type)) {
            // Types 1 and 4 get the blue header and every other number gets the orange one. For
            // example, "4" shows blue and "2" shows orange.
            switch (Integer.valueOf(content_type)) {
                case 1:
                    holder.topLayout.setBackgroundResource(R.drawable.lr_title_blue_bg);
                    break;
                case 4:
                    holder.topLayout.setBackgroundResource(R.drawable.lr_title_blue_bg);
                    break;
                default:
                    holder.topLayout.setBackgroundResource(R.drawable.lr_title_orange_bg);
                    break;
            }
        } else {
            holder.topLayout.setBackground(holder.defaultTopBg);
        }

        // The text fields are set on every bind, so a recycled row never keeps text from the
        // previous message.
        holder.timeTv.setText(news.get(position).getPushTime());
        holder.typeTv.setText(news.get(position).getTitle());
        holder.subtitleTv.setText(news.get(position).getTitle_right());
        holder.nameTv.setText(news.get(position).getContent().getContent_class_title());
        holder.subNameTv.setText(news.get(position).getContent().getContent_lecture_title());
        holder.courseTimeTv.setText(news.get(position).getContent().getContent_time());

        // set listener
        if (itemClickListener != null) {
            // Attached only when a listener was set before binding; the click reports the position
            // captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    /**
     * Swaps the list reference only; the caller must notify the adapter afterwards.
     */
    public void setNews(List<NewsListBean> news) {
        this.news = news;
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    public static class LearningReminderViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        RelativeLayout topLayout;
        /**
         * The header background read in onCreateViewHolder, kept for each holder so it can be
         * restored later.
         */
        Drawable defaultTopBg;
        TextView typeTv;
        TextView subtitleTv;
        TextView nameTv;
        TextView subNameTv;
        TextView courseTimeTv;

        public LearningReminderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setItemClickListener(ReminderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ReminderItemClickListener {
        void onItemClick(View view, int position);
    }
}
