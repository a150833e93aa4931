/*
 * Binds a list of MyCoursesBean rows into item_course views for a RecyclerView, showing cover and
 * label images, a title, an optional time/place header and a study-progress display.
 * onCreateViewHolder looks up each child view once and stores it in CourseViewHolder.
 * onBindViewHolder then fills those views for a position and hands circle-style progress to
 * drawProgress. The display mode type is fixed at construction and applies to every row, while the
 * course list and the click listener can be swapped through setters. Holders are recycled, so the
 * bind branches set the hidden views as well as the shown ones.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.MyCoursesBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.util.ColorSpanUtils;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 */
public class CourseAdapter2 extends RecyclerView.Adapter<CourseAdapter2.CourseViewHolder> {


    /**
     * Read at bind time. A listener set later reaches a row only after that row is bound again.
     */
    private CourseItemClickListener listener;

    /**
     * Backing data. The constructor and setCourses replace it by reference, and getItemCount reads
     * its size.
     */
    private List<MyCoursesBean> courses = new ArrayList<>();

    private LayoutInflater inflater;

    private Context context;

    /**
     * Values other than 0 and 1 skip the switch in onBindViewHolder, so header, content and place
     * views stay as inflated or as last bound.
     */
    private int type;//0 显示时间和地点   1-隐藏

    public CourseAdapter2(Context context, List<MyCoursesBean> courses, int type) {
        inflater = LayoutInflater.from(context);
        this.courses = courses;
        this.context = context;
        this.type = type;
    }


    public static class CourseViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout topLayout;
        TextView timeText;
        CircleImageView courseImage;
        ImageView labelImage;
        TextView nameText;
        TextView contentText;
        TextView placeText;
        LinearLayout circleLayout;
        LinearLayout progressLayout;
        TextView currentProgressText;
        RelativeLayout progressBarLayout;
        TextView progressText;
        ProgressBar progressBar;
        public CourseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface CourseItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Rebuilds the circle row with one item_progress view per lesson up to maxProgress. The first
     * progress circles are selected, and a triangle shows only under the last selected one. For
     * maxProgress 5 and progress 3, circles 0–2 are selected and the triangle shows at index 2.
     * With progress 0 all circles are default and no triangle shows. If progress exceeds
     * maxProgress, every circle is selected and no triangle appears, because i never reaches
     * progress − 1.
     */
    public void drawProgress(CourseViewHolder holder, int maxProgress, int progress) {
        // The holder may be recycled, so circles from an earlier bind are cleared first; otherwise
        // they would pile up on each rebind.
        holder.progressLayout.removeAllViews();
        for (int i = 0; i < maxProgress; i++) {
            // Inflated without a parent, so the layout root's own layout params are not applied;
            // spacing is set just below.
            View v = inflater.inflate(R.layout.item_progress, null);
            ImageView progressImage = v.findViewById(R.id.item_progress_circle);
            ImageView valueImage = v.findViewById(R.id.item_progress_triangle);
            if (progress == 0) {
                progressImage.setBackground(ResourceUtils.getDrawable(R.drawable.circle_default));
                valueImage.setVisibility(View.GONE);
            } else {
                if (i < progress) {
                    progressImage.setBackground(ResourceUtils.getDrawable(R.drawable.circle_select));
                    if (i == progress - 1) {
                        valueImage.setVisibility(View.VISIBLE);
                    } else {
                        valueImage.setVisibility(View.GONE);
                    }
                } else {
                    progressImage.setBackground(ResourceUtils.getDrawable(R.drawable.circle_default));
                    valueImage.setVisibility(View.GONE);
                }
            }
            // Only circles after the first get a 10 px left margin (LayoutParams margins are
            // pixels), so there are gaps between circles but none before the first.
            if (i > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                v.setLayoutParams(params);
            }

            holder.progressLayout.addView(v);
        }
    }

    @Override
    public void onBindViewHolder(final CourseViewHolder holder, final int position) {


        // An empty or null pic shows the placeholder directly instead of calling the image loader.
        if (!TextUtils.isEmpty(courses.get(position).getPic())) {
            GlideImageLoader.loadCroppedWithPlaceholder(context, holder.courseImage, courses.get(position).getPic(), R.mipmap.image_placeholder, R.mipmap.image_placeholder);
        } else {
            holder.courseImage.setImageResource(R.mipmap.image_placeholder);
        }

        if (!TextUtils.isEmpty(courses.get(position).getLabel())) {
            GlideImageLoader.loadWithPlaceholder(context, holder.labelImage, courses.get(position).getLabel(), R.drawable.course_type_round_default, R.drawable.course_type_round_default);//课程标签
        } else {
            holder.labelImage.setImageResource(R.drawable.course_type_round_default);
        }
        holder.nameText.setText(courses.get(position).getTitle());
        switch (type) {
            case 0:
                holder.topLayout.setVisibility(View.VISIBLE);
                holder.contentText.setVisibility(View.GONE);
                holder.placeText.setVisibility(View.VISIBLE);
                // The header time joins start and end with a dash, e.g. values "x" and "y" give
                // "x-y".
                StringBuffer buffer = new StringBuffer();
                buffer.append(courses.get(position).getStart());
                buffer.append("-");
                buffer.append(courses.get(position).getEnd());
                holder.timeText.setText(buffer.toString());
                // contentText is hidden in this mode, but it is still filled from the
                // class_content format with an empty argument.
                holder.contentText.setText(String.format(ResourceUtils.getString2(R.string.class_content), ""));
                // Label types 6 and 7 hide the place line; every other label type shows
                // class_place formatted with the school.
                if (courses.get(position).getLabel_type() == 6 || courses.get(position).getLabel_type() == 7) {
                    holder.placeText.setVisibility(View.GONE);
                } else {
                    holder.placeText.setText(String.format(ResourceUtils.getString2(R.string.class_place), courses.get(position).getSchool()));
                    holder.placeText.setVisibility(View.VISIBLE);
                }

                break;
            case 1:
                holder.topLayout.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.GONE);
                holder.placeText.setVisibility(View.GONE);
                break;
        }

        // Both counts arrive as strings and are parsed with Integer.valueOf below, so a
        // non-numeric value throws NumberFormatException.
        String total = courses.get(position).getTotal();
        String progress = courses.get(position).getStudied();
        // Both counts are needed. If either is empty, both progress displays are hidden on this
        // bind.
        if (!TextUtils.isEmpty(total) && !TextUtils.isEmpty(progress)) {
            // The text is studied/total plus 节, e.g. studied "12" and total "30" give "12/30节".
            // The first progress.length() characters (here "12") are the span passed to
            // ColorSpanUtils.highlightText.
            StringBuffer sb = new StringBuffer();
            sb.append(progress);
            sb.append("/");
            sb.append(total);
            sb.append("节");
            int maxProgress = Integer.valueOf(total);
            int currentProgress = Integer.valueOf(progress);
            // Example: total 30 uses the ProgressBar with max 30 and progress 12, while a total of
            // 25 or less draws circles instead. Each branch hides the other display because a
            // recycled holder may have shown it.
            if (maxProgress > 25) {//超过25节,显示进度条
                holder.circleLayout.setVisibility(View.GONE);
                holder.progressBarLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setMax(maxProgress);
                holder.progressBar.setProgress(currentProgress);
                holder.progressText.setText(ColorSpanUtils.highlightText(sb.toString(), 0, progress.length()));
            } else {//显示圆圈进度条
                holder.circleLayout.setVisibility(View.VISIBLE);
                holder.progressBarLayout.setVisibility(View.GONE);
                drawProgress(holder, maxProgress, currentProgress);
                holder.currentProgressText.setText(ColorSpanUtils.highlightText(sb.toString(), 0, progress.length()));

            }
        } else {
            holder.circleLayout.setVisibility(View.GONE);
            holder.progressBarLayout.setVisibility(View.GONE);
        }


        // The click handler is attached only when a listener exists. The position captured at bind
        // time is passed to onItemClick with the row view.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    /**
     * Resolves each child view once per holder so binds avoid repeated lookups; any field left
     * unset here would be null in onBindViewHolder.
     */
    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_course, parent, false);
        CourseViewHolder holder = new CourseViewHolder(view);
        holder.topLayout = (RelativeLayout) view.findViewById(R.id.item_course_top_layout);
        holder.timeText = (TextView) view.findViewById(R.id.item_course_time);
        TextView tableText = view.findViewById(R.id.item_course_seating_table);
        holder.courseImage = (CircleImageView) view.findViewById(R.id.item_course_iv);
        holder.labelImage = view.findViewById(R.id.item_course_label);
        holder.nameText = (TextView) view.findViewById(R.id.item_course_name);
        holder.contentText = (TextView) view.findViewById(R.id.item_course_content);
        holder.placeText = (TextView) view.findViewById(R.id.item_course_place);
        holder.circleLayout = (LinearLayout) view.findViewById(R.id.item_course_circle_layout);
        holder.progressLayout = (LinearLayout) view.findViewById(R.id.item_course_progress_layout);
        holder.currentProgressText = (TextView) view.findViewById(R.id.item_course_current_progress_tv);
        holder.progressBarLayout = (RelativeLayout) view.findViewById(R.id.item_course_progress_bar_rel);
        holder.progressText = (TextView) view.findViewById(R.id.item_course_progress_tv);
        holder.progressBar = (ProgressBar) view.findViewById(R.id.item_course_progressbar);
        return holder;
    }


    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * The adapter makes no notify call here, so the RecyclerView shows the new list only after a
     * notify call made by the caller.
     */
    public void setCourses(List<MyCoursesBean> courses) {
        this.courses = courses;
    }

    public void setOnItemClickListener(CourseItemClickListener listener) {
        this.listener = listener;
    }

}
