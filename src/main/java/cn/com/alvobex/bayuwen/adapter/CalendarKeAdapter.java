/*
 * Shows calendar course events in a RecyclerView, each card with an organisation tag, a name, a
 * date and time range, a campus or address line and a row of teachers. onBindViewHolder styles the
 * card by is_thirdorg and rebuilds the teacher row with createTeacherView. A card click opens
 * AddCalendarActivity with the event id unless is_thirdorg is 0, and a teacher click opens
 * TeacherDetailActivity with the teacher's tid. The adapter keeps the caller's list itself, so
 * changes to that list need a notify call.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.AddCalendarActivity;
import cn.com.alvobex.bayuwen.activity.TeacherDetailActivity;
import cn.com.alvobex.old.model.CalendarEventModel;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import lib.app.base.core.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class CalendarKeAdapter extends RecyclerView.Adapter<CalendarKeAdapter.CalendarItemViewHolder> {
    public Context context;
    /**
     * Starts as an empty list, but the constructor replaces it with the passed list; a null list
     * makes getItemCount throw.
     */
    public List<CalendarEventModel> events = new ArrayList<>();

    public CalendarKeAdapter(Context context, List<CalendarEventModel> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public CalendarKeAdapter.CalendarItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but with attachToRoot false keeps the root layout params of
        // item_calender_ke and lets RecyclerView add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calender_ke, parent, false);
        return new CalendarItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onBindViewHolder(CalendarItemViewHolder holder, int position) {
        // Guards against a position past the end of events; in that case the holder keeps whatever
        // it showed last.
        if (events.size() > position) {
            CalendarEventModel event = events.get(position);
            holder.tagView.setText(event.getOrgName());
            holder.nameView.setText(event.getName());
            String startTime = event.getStartTime();
            String endTime = event.getEndTime();
            // The line is the literal prefix, the course date, a space and the range formatted
            // from the start and end times.
            holder.timeView.setText("时间：" + event.getCourseDate() + " " + ListUtil.formatTimeRange(startTime, endTime));
            // An is_thirdorg of 0 gives the gold frame, no arrow and the school; any other value
            // gives the gray frame, the arrow and the address. This matches the click rule below.
            if (event.getIs_thirdorg() == 0) {
                holder.backgroundLayout.setBackgroundResource(R.drawable.gold_white_xiangkuang);
                holder.arrowView.setVisibility(View.GONE);
                holder.campusView.setText("校区：" + event.getSchool());
            } else {
                holder.backgroundLayout.setBackgroundResource(R.drawable.gray_white_xiankuang);
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.campusView.setText("地址：" + event.getAddress());
            }

            // Teacher views are removed first because a recycled holder still holds the views of
            // its previous event.
            holder.childLayout.removeAllViews();
            if (ListUtil.isNotEmpty(event.getTeacher())) {
                for (CalendarEventModel.TeacherBean teacher : event.getTeacher()) {
                    View view = createTeacherView(teacher);
                    holder.childLayout.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            // The listener captures this event, so a click always uses the event bound last to
            // this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (event.getIs_thirdorg() == 0) {
                        return;
                    }
                    Intent intent = new Intent(context, AddCalendarActivity.class);
                    intent.putExtra("AddCalendarActivity_data", event.getId());
                    context.startActivity(intent);
                }
            });
        }
    }


    public static class CalendarItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tagView;
        public TextView nameView;
        public TextView campusView;
        public TextView timeView;
        public LinearLayout childLayout;
        public LinearLayout backgroundLayout;
        public ImageView arrowView;

        public CalendarItemViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.calendar_item_tag);
            nameView = itemView.findViewById(R.id.calendar_item_name);
            campusView = itemView.findViewById(R.id.calendar_item_xiaoqu);
            timeView = itemView.findViewById(R.id.calendar_item_time);
            childLayout = itemView.findViewById(R.id.calendar_item_child_layout);
            backgroundLayout = itemView.findViewById(R.id.calendar_item_bg);
            arrowView = itemView.findViewById(R.id.calendar_item_child_arrow);
        }
    }

    private View createTeacherView(CalendarEventModel.TeacherBean teacher) {
        // Inflated without a parent, so the layout's root params are dropped and replaced by the
        // wrap-content params given in addView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher_calendar_list, null);
        TextView nameView = view.findViewById(R.id.item_t_c_name);
        ImageView iv = view.findViewById(R.id.item_t_c_avatar);

        nameView.setText(teacher.getName());
        // Without a picture URL the avatar keeps whatever image the layout defines.
        if (!TextUtils.isEmpty(teacher.getPic())) {
            ImageLoader.loadImage(context, iv, teacher.getPic());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeacherDetailActivity.class);
                intent.putExtra("tid", teacher.getTid());
                context.startActivity(intent);
            }
        });

        return view;
    }

}
