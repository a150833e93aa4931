/*
 * Binds course entries to item_course rows in a RecyclerView. onCreateViewHolder looks up every
 * child view once and stores it in a ViewHolder, and onBindViewHolder fills those fields for each
 * position. Binding sets the cover and label images, falling back to placeholders, then the title,
 * then the header views chosen by displayMode, then the progress display. Progress uses a
 * horizontal ProgressBar when more than 25 lessons exist; otherwise it uses a row of circles built
 * by updateProgress. The click listener is attached during binding, so it only reaches rows bound
 * after setOnItemClickListener.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.bean.MyCoursesBean;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import app.core.base.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程Adapter
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {

    /* 0 显示时间与上课地点，1 隐藏顶部信息 */
    private int displayMode = 0;

    /**
     * The constructor and setItems store the caller's list itself, so getItemCount and binding
     * read whatever that list holds when they run.
     */
    private List<MyCoursesBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    /**
     * 定义监听事件
     */
    public CourseItemClickListener onItemClickListener;

    /**
     * 监听事件声明
     */
    public interface CourseItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * displayMode is set only here and selects the header layout in onBindViewHolder: 0 shows the
     * time and place, 1 hides the top block.
     */
    public CourseAdapter(Context context, List<MyCoursesBean> items, int displayMode) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.displayMode = displayMode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list reference without calling any notify method on the adapter.
     */
    public void setItems(List<MyCoursesBean> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each child view is found once here and kept in the holder, so binding does no lookups
        // for these fields.
        View view = inflater.inflate(R.layout.item_course, parent, false);

        ViewHolder holder = new ViewHolder(view);

        // 布局
        holder.topLayout = (RelativeLayout) view.findViewById(R.id.item_course_top_layout);
        holder.timeText = (TextView) view.findViewById(R.id.item_course_time);
        holder.seatingText = (TextView) view.findViewById(R.id.item_course_seating_table);

        holder.avatarImage = (CircleImageView) view.findViewById(R.id.item_course_iv);
        holder.labelImage = (ImageView) view.findViewById(R.id.item_course_label);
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
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // TextUtils.isEmpty is true for null or "", and either case sets the placeholder directly
        // instead of going through ImageLoader.
        if (!TextUtils.isEmpty(items.get(position).getPic())) {
            ImageLoader.loadImage(context, holder.avatarImage, items.get(position).getPic(), R.mipmap.image_placeholder, R.mipmap.image_placeholder);
        } else {
            holder.avatarImage.setImageResource(R.mipmap.image_placeholder);
        }

        // 课程标签
        if (!TextUtils.isEmpty(items.get(position).getLabel())) {
            // The course label follows the same rule, with course_type_round_default used when the
            // label URL is empty.
            ImageLoader.loadImageWithDefault(context, holder.labelImage, items.get(position).getLabel(), R.drawable.course_type_round_default, R.drawable.course_type_round_default);
        } else {
            holder.labelImage.setImageResource(R.drawable.course_type_round_default);
        }

        holder.nameText.setText(items.get(position).getTitle());

        // Any mode other than 0 or 1 changes none of the top, content or place views.
        switch (displayMode) {
            case 0: {
                holder.topLayout.setVisibility(View.VISIBLE);
                holder.contentText.setVisibility(View.GONE);
                holder.placeText.setVisibility(View.VISIBLE);

                // The time reads start-end, e.g. "09:00-10:30" when start and end hold those
                // strings.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(items.get(position).getStart());
                stringBuffer.append("-");
                stringBuffer.append(items.get(position).getEnd());

                holder.timeText.setText(stringBuffer.toString());

                holder.contentText.setText(String.format(ResourceUtil.getString(R.string.class_content), ""));

                // 课程类型 6、7 不显示上课地点
                if (items.get(position).getLabel_type() != 6 && items.get(position).getLabel_type() != 7) {
                    // The school name is inserted into the class_place format string.
                    holder.placeText.setText(String.format(ResourceUtil.getString(R.string.class_place), items.get(position).getSchool()));
                    holder.placeText.setVisibility(View.VISIBLE);
                } else {
                    holder.placeText.setVisibility(View.GONE);
                }

                break;
            }
            case 1: {
                holder.topLayout.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.GONE);
                holder.placeText.setVisibility(View.GONE);
                break;
            }

            default:
                break;
        }

        String totalStr = items.get(position).getTotal();
        String studiedStr = items.get(position).getStudied();
        // Progress views are updated only when both counts are present. Otherwise both are
        // hidden.
        if (!TextUtils.isEmpty(totalStr) && !TextUtils.isEmpty(studiedStr)) {
            StringBuffer progressStr = new StringBuffer();
            progressStr.append(studiedStr);
            progressStr.append("/");
            progressStr.append(totalStr);
            progressStr.append("节");

            // Both counts must be numeric strings, since Integer.valueOf throws
            // NumberFormatException otherwise. Total 30 takes the ProgressBar path with max 30,
            // and total 12 takes the circle path with twelve circles.
            int total = Integer.valueOf(totalStr);
            int studied = Integer.valueOf(studiedStr);
            if (total > 25) {
                holder.circleLayout.setVisibility(View.GONE);
                holder.progressBarLayout.setVisibility(View.VISIBLE);

                holder.progressBar.setMax(total);
                holder.progressBar.setProgress(studied);
                // The highlight span runs from 0 to the length of the studied count, so for
                // "10/30节" it covers "10".
                holder.progressText.setText(StringUtil.highlight(progressStr.toString(), 0, studiedStr.length()));
            } else {
                holder.circleLayout.setVisibility(View.VISIBLE);
                holder.progressBarLayout.setVisibility(View.GONE);

                updateProgress(holder, total, studied);

                // The same text and span rule applies in the circle layout, e.g. "3/12节" with span
                // 0 to 1.
                holder.currentProgressText.setText(StringUtil.highlight(progressStr.toString(), 0, studiedStr.length()));
            }
        } else {
            holder.circleLayout.setVisibility(View.GONE);
            holder.progressBarLayout.setVisibility(View.GONE);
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
    public void setOnItemClickListener(CourseItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 课程进度更新
     */
    public void updateProgress(ViewHolder holder, int total, int studied) {
        // Old circles are removed first because the holder may come from another row, and then one
        // item_progress view is inflated per lesson. With total 5 and studied 3, circles 0 to 2
        // get circle_select, the triangle shows only under circle 2, and circles 3 and 4 stay
        // circle_default.
        holder.progressLayout.removeAllViews();

        for (int i = 0; i < total; i++) {
            View view = inflater.inflate(R.layout.item_progress, null);

            ImageView circle = view.findViewById(R.id.item_progress_circle);
            ImageView triangle = view.findViewById(R.id.item_progress_triangle);

            // Studied 0 leaves every circle default with no triangle. When studied exceeds total,
            // every circle is selected and no triangle appears, because index studied - 1 is never
            // reached.
            if (studied == 0) {
                circle.setBackground(ResourceUtil.getDrawable(R.drawable.circle_default));
                triangle.setVisibility(View.GONE);
            } else if (i < studied) {
                circle.setBackground(ResourceUtil.getDrawable(R.drawable.circle_select));
                if (i == studied - 1) {
                    triangle.setVisibility(View.VISIBLE);
                } else {
                    triangle.setVisibility(View.GONE);
                }
            } else {
                circle.setBackground(ResourceUtil.getDrawable(R.drawable.circle_default));
                triangle.setVisibility(View.GONE);
            }

            // Every circle after the first gets a 10 pixel left margin. The first keeps the params
            // addView gives it, so the spacing falls only between circles.
            if (i > 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 10;

                view.setLayoutParams(layoutParams);

            }

            holder.progressLayout.addView(view);
        }
    }

    /**
     * The fields are package-visible and are filled only by onCreateViewHolder. Binding then reads
     * them without further lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout topLayout;
        TextView timeText;
        TextView seatingText;

        CircleImageView avatarImage;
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

        public ViewHolder(View view) {
            super(view);
        }
    }
}
