/*
 * Binds calendar class entries to RecyclerView rows. Each row shows the organisation, the class
 * name, the date and time range, and either a campus or an address depending on `is_thirdorg`.
 * Below these it lists one tappable view per teacher. `onCreateViewHolder` inflates the row and
 * the holder caches its child views. `onBindViewHolder` then fills them from the model at that
 * position and rebuilds the teacher list on every bind. Teacher taps open the teacher detail
 * screen with the teacher's id. Row taps open the calendar edit screen only when `is_thirdorg` is
 * not 0.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.AddCalendarActivity;
import cn.com.alvobex.old.activity.TeacherDetailActivity;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.model.CalendarEventModel;
import cn.com.alvobex.old.util.CommonUtil2;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later edits
     * by the caller show up after a notify call.
     */
    private List<CalendarEventModel> events = new ArrayList<>();

    public CalendarAdapter(Context context, List<CalendarEventModel> events) {
        this.context = context;
        this.events = events;
    }

    /**
     * 当前课的老师展示view
     */
    private View createTeacherView(final CalendarEventModel.TeacherBean teacherBean) {
        // Inflating with a null parent drops the root layout params from the XML, which is why the
        // caller passes wrap-content sizes to `addView`.
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher_calendar_list, null);
        TextView name = view.findViewById(R.id.item_t_c_name);
        ImageView avatar = view.findViewById(R.id.item_t_c_avatar);
        name.setText(teacherBean.getName());
        // The avatar is loaded only for a non-empty picture URL; because each teacher view is
        // freshly inflated, skipping the load cannot leave an older teacher's image behind.
        if (!TextUtils.isEmpty(teacherBean.getPic())) {
            GlideImageLoader.loadCroppedWithDefaultPlaceholder(context, avatar,
                    teacherBean.getPic());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, TeacherDetailActivity.class);
                i.putExtra("tid", teacherBean.getTid());
                context.startActivity(i);
            }
        });
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarViewHolder holder, final int position) {
        // Out-of-range positions are skipped and leave the holder showing whatever it was last
        // bound to.
        if (events.size() > position) {
            final CalendarEventModel model = events.get(position);

            holder.tag.setText(model.getOrgName());
            holder.name.setText(model.getName());
            String start = model.getStartTime();
            String end = model.getEndTime();
            holder.time.setText("时间：" + model.getCourseDate() + " " + CommonUtil2.formatTimeRange(start, end));
            // A value of 0 selects the in-store look: gold frame, no arrow, campus text. Any other
            // value, such as 1, gives a gray frame, a visible arrow and the address.
            if (model.getIs_thirdorg() == 0) {
                //到店课修改相关背景色和箭头
                holder.background.setBackgroundResource(R.drawable.gold_white_xiangkuang);
                holder.arrow.setVisibility(View.GONE);
                holder.campus.setText("校区：" + model.getSchool());
            } else {
                holder.background.setBackgroundResource(R.drawable.gray_white_xiankuang);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.campus.setText("地址：" + model.getAddress());
            }
            // Holders are recycled, so without clearing, the teachers of earlier bound rows would
            // pile up under this one.
            holder.childLayout.removeAllViews();
            if (CommonUtil2.isNotEmpty(model.getTeacher())) {
                List<CalendarEventModel.TeacherBean> teacher = model.getTeacher();
                for (CalendarEventModel.TeacherBean teacherBean : teacher) {
                    // One view per teacher is added to the child layout, which is emptied first.
                    final View teacherView = createTeacherView(teacherBean);
                    holder.childLayout.addView(teacherView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            // The listener is replaced on every bind so it captures the model of the current
            // position rather than one bound before recycling.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //到店课不允许进入页面
                    if (model.getIs_thirdorg() == 0) {
                        return;
                    }
                    Intent intent = new Intent(context, AddCalendarActivity.class);
                    intent.putExtra("AddCalendarActivity_data", model.getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @NonNull
    @Override
    public CalendarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calender_ke, parent, false);
        return new CalendarViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }


    static class CalendarViewHolder extends RecyclerView.ViewHolder {
        TextView tag, name, campus, time;
        LinearLayout childLayout, background;
        ImageView arrow;

        public CalendarViewHolder(@NonNull View itemView) {
            super(itemView);
            tag = itemView.findViewById(R.id.calendar_item_tag);
            name = itemView.findViewById(R.id.calendar_item_name);
            campus = itemView.findViewById(R.id.calendar_item_xiaoqu);
            time = itemView.findViewById(R.id.calendar_item_time);
            childLayout = itemView.findViewById(R.id.calendar_item_child_layout);
            background = itemView.findViewById(R.id.calendar_item_bg);
            arrow = itemView.findViewById(R.id.calendar_item_child_arrow);
        }
    }
}
