/*
 * Binds a course's lectures into RecyclerView rows whose layout depends on displayMode: mode 0
 * shows the teacher, the date and an action button, mode 1 shows a live status badge, and modes 2
 * and 3 show a learning-progress label with a duration. Callers supply the list, course kid, term,
 * mode and row-click listener through setters that only store values, so the caller must trigger
 * any rebind. In mode 0, onBindViewHolder reads each lecture's butStatus, bindButtonState styles
 * the button and its red dot, and bindButtonClick attaches the screen the button opens. A last row
 * with no teacher name and no start date is drawn as the end-of-term report row instead.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.RecordActivity;
import cn.com.alvobex.bayuwen.activity.WebReportActivity;
import cn.com.alvobex.bayuwen.bean.LectureBean;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.util.StatisticsTracker;

import component.toolkit.utils.ToastUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LectureListAdapter extends RecyclerView.Adapter<LectureListAdapter.LectureViewHolder> {

    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with its argument, so getItemCount reflects
     * whatever list the caller passed, and a null list fails on the first size() call.
     */
    private List<LectureBean> lectures = new ArrayList<>();
    private OnItemClickListener2 listener;
    private Context context;

    /**
     * Selects the row layout in onBindViewHolder and is 0 until setDisplayMode is called; values
     * outside 0 to 3 leave a recycled row's visibility as it was.
     */
    private int displayMode;
    /**
     * Course id and term that only the end-of-term report click sends; both stay "" until setKid
     * and setTerm are called.
     */
    private String kid = "";
    private String term = "";

    public LectureListAdapter(Context context, List<LectureBean> lectures) {
        this.displayMode = 0;
        inflater = LayoutInflater.from(context);
        this.lectures = lectures;
        this.context = context;
    }

    /**
     * Attaches the button's tap action for a type taken from butStatus: 1 opens the lesson report,
     * 2 opens the recorded videos and 3 opens the final report. Any other type, including 0, still
     * gets a listener whose switch matches nothing, so taps do nothing. The position is captured
     * at bind time and the lecture is read from lectures again on each tap.
     */
    private void bindButtonClick(final LectureViewHolder holder, final int position, final int type) {
        holder.typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case 1:
                        StatisticsTracker.trackCourseReportBtn(context);
                        Intent listIntent = new Intent(context, WebReportActivity.class);
                        listIntent.putExtra("WebActivity_type", 0);
                        listIntent.putExtra("WebActivity_kid", lectures.get(position).getKid());
                        listIntent.putExtra("isRead", lectures.get(position).getIsread());
                        listIntent.putExtra("isSigned", lectures.get(position).getIssigned());
                        listIntent.putExtra("isComment", lectures.get(position).getIscomment());
                        listIntent.putExtra("isRelayed", lectures.get(position).getIsrelayed());
                        listIntent.putExtra("isPublished", lectures.get(position).getIspublished());
                        listIntent.putExtra("WebActivity_lessonid", lectures.get(position).getLectureid());
                        listIntent.putExtra("WebActivity_url", lectures.get(position).getReport_url());
                        listIntent.putExtra("isEndTerm", false);
                        // getVideo_url() must be non-null here. A non-empty video list turns on
                        // the report screen's right title and travels as a Serializable extra, so
                        // the list's runtime class must implement Serializable or the cast throws.
                        if (lectures.get(position).getVideo_url().size() > 0) {
                            listIntent.putExtra("isDisplayRightTitle", true);
                            listIntent.putExtra("list", (Serializable) lectures.get(position).getVideo_url());
                        } else {
                            listIntent.putExtra("isDisplayRightTitle", false);
                        }
                        context.startActivity(listIntent);
                        break;
                    case 2:
                        StatisticsTracker.trackMissClassBtn(context);
                        // Opens the recording list only when videos exist; otherwise a toast
                        // reports that there is no video and no screen opens.
                        if (lectures.get(position).getVideo_url().size() > 0) {
                            //显示视频列表
                            Intent recordIntent = new Intent(context, RecordActivity.class);
                            recordIntent.putExtra("type", 1);
                            recordIntent.putExtra("kid", lectures.get(position).getKid());
                            recordIntent.putExtra("sub_kid", lectures.get(position).getLectureid());
                            recordIntent.putExtra("list", (Serializable) lectures.get(position).getVideo_url());
                            context.startActivity(recordIntent);
                        } else {
                            ToastUtils.t("暂无视频");
                        }
                        break;
                    case 3:
                        // Sends the same extras as the lesson report, except that isEndTerm is
                        // true and there is no tracking call and no video list.
                        Intent intent = new Intent(context, WebReportActivity.class);
                        intent.putExtra("WebActivity_type", 0);
                        intent.putExtra("WebActivity_kid", lectures.get(position).getKid());
                        intent.putExtra("isRead", lectures.get(position).getIsread());
                        intent.putExtra("isSigned", lectures.get(position).getIssigned());
                        intent.putExtra("isComment", lectures.get(position).getIscomment());
                        intent.putExtra("isRelayed", lectures.get(position).getIsrelayed());
                        intent.putExtra("isPublished", lectures.get(position).getIspublished());
                        intent.putExtra("WebActivity_lessonid", lectures.get(position).getLectureid());
                        intent.putExtra("WebActivity_url", lectures.get(position).getReport_url());
                        intent.putExtra("isEndTerm", true);
                        context.startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Drives the end-of-term row's red dot from three "0"/"1" flags. Nothing changes when
     * published is empty or null; otherwise read and signed must also parse as integers. Published
     * 0 shows the dot only while unread, and published 1 also shows it while unsigned, so
     * published "1", read "1", signed "0" shows it. Any other published value leaves the dot as a
     * recycled row left it.
     */
    private void setRedDotVisibility(LectureViewHolder holder, String signed, String published, String read) {
        if (!TextUtils.isEmpty(published)) {
            int isread = Integer.valueOf(read);
            int issigned = Integer.valueOf(signed);
            int ispublished = Integer.valueOf(published);
            switch (ispublished) {
                case 0:
                    if (isread == 0) {
                        holder.qmRedCircle.setVisibility(View.VISIBLE);
                    } else {
                        holder.qmRedCircle.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (isread == 0 || issigned == 0) {
                        holder.qmRedCircle.setVisibility(View.VISIBLE);
                    } else {
                        holder.qmRedCircle.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Styles the action button for types 1 to 3 and sets its red dot, then always reveals
     * msLayout; a type outside 1 to 3 changes no style but still shows the layout.
     */
    private void bindButtonState(LectureViewHolder holder, int type, String signed, String published, String read) {
        switch (type) {
            case 1:
                holder.typeText.setBackground(ResourceUtils.getDrawable(R.drawable.type_blue_bg));
                holder.typeText.setTextColor(ResourceUtils.getColor(R.color.white));
                holder.typeText.setText(ResourceUtils.getString2(R.string.lesson_report));
                break;
            case 2:
                holder.typeText.setBackground(ResourceUtils.getDrawable(R.drawable.miss_class_bg));
                holder.typeText.setTextColor(ResourceUtils.getColor(R.color.text_red));
                holder.typeText.setText(ResourceUtils.getString2(R.string.miss_class));
                // Missed-class buttons never carry a dot, and the check below skips type 2, so the
                // dot stays hidden.
                holder.redCircle.setVisibility(View.GONE);
                break;
            case 3:
                holder.typeText.setBackground(ResourceUtils.getDrawable(R.drawable.type_blue_bg));
                holder.typeText.setTextColor(ResourceUtils.getColor(R.color.white));
                holder.typeText.setText(ResourceUtils.getString2(R.string.final_report_tv));
                break;
        }
        // Applies the same rule as setRedDotVisibility to the button's own dot: published "0" with
        // read "0" shows it, and with read "1" hides it.
        if (type != 2 && !TextUtils.isEmpty(published)) {
            int isread = Integer.valueOf(read);
            int issigned = Integer.valueOf(signed);
            int ispublished = Integer.valueOf(published);
            switch (ispublished) {
                case 0:
                    if (isread == 0) {
                        holder.redCircle.setVisibility(View.VISIBLE);
                    } else {
                        holder.redCircle.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (isread == 0 || issigned == 0) {
                        holder.redCircle.setVisibility(View.VISIBLE);
                    } else {
                        holder.redCircle.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        holder.msLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // The count is just the list size, so the end-of-term row must itself be an element of the
        // list.
        return lectures.size();
    }

    @Override
    public void onBindViewHolder(final LectureViewHolder holder, final int position) {
        // Row numbers are 1-based, so position 0 shows "1".
        holder.numberText.setText(String.valueOf(position + 1));
        holder.nameText.setText(lectures.get(position).getTitle());

        // Cleared when empty so a recycled row does not keep the previous lecture's teacher;
        // otherwise the name fills the placeholder in R.string.teacher.
        if (!TextUtils.isEmpty(lectures.get(position).getTname())) {
            holder.teacherText.setText(String.format(ResourceUtils.getString2(R.string.teacher), lectures.get(position).getTname()));
        } else {
            holder.teacherText.setText("");
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Built from the date, a space, then the class start and end joined by "-"; StringBuffer
        // writes a null part as the text "null".
        stringBuffer.append("时间:")
                .append(lectures.get(position).getStart_at())
                .append(" ")
                .append(lectures.get(position).getClass_start_at())
                .append("-")
                .append(lectures.get(position).getClass_end_at());

        holder.timeText.setText(stringBuffer.toString());
        // Read once here but used only by modes 2 and 3.
        String percentStr = lectures.get(position).getProgress();
        switch (displayMode) {
            case 0:
                //默认
                holder.msLayout.setVisibility(View.VISIBLE);
                holder.finishedIcon.setVisibility(View.VISIBLE);
                holder.liveLayout.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.GONE);
                holder.durationText.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.homeworkLayout.setVisibility(View.GONE);
                String finished = lectures.get(position).getIsfinished();
                // "0" hides the finished icon and "1" shows it; an empty value or any other number
                // leaves it visible from the reset above, and a non-numeric value throws.
                if (!TextUtils.isEmpty(finished)) {
                    int isFinished = Integer.valueOf(finished);
                    switch (isFinished) {
                        case 0:
                            //未完成
                            holder.finishedIcon.setVisibility(View.GONE);
                            break;
                        case 1:
                            //已完成
                            holder.finishedIcon.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                String butStatus = lectures.get(position).getButStatus();
                String issigned = lectures.get(position).getIssigned(); //0表示未签名，1表示已签名
                String ispublished = lectures.get(position).getIspublished(); //0表示未发布，1表示已发布
                String isread = lectures.get(position).getIsread(); //0表示未阅读，1表示已阅读

                // A row counts as the end-of-term report only when it is last in the list and has
                // neither a teacher name nor a start date; an earlier row with the same gaps is
                // drawn as a normal lecture.
                if (position == lectures.size() - 1 && TextUtils.isEmpty(lectures.get(position).getTname()) && TextUtils.isEmpty(lectures.get(position).getStart_at())) {
                    //期末报告
                    holder.qmNumberText.setText(String.valueOf(position + 1));
                    holder.qmNameText.setText(lectures.get(position).getTitle());
                    holder.numberText.setVisibility(View.GONE);
                    holder.contentLayout.setVisibility(View.GONE);
                    holder.qmLayout.setVisibility(View.VISIBLE);
                    // Only butStatus "0" hides the report button; null, empty or any other value
                    // shows it and computes its dot.
                    if ("0".equals(butStatus)) {
                        holder.msQmLayout.setVisibility(View.GONE);
                    } else {
                        holder.msQmLayout.setVisibility(View.VISIBLE);
                        setRedDotVisibility(holder, issigned, ispublished, isread);
                    }
                    // Sends the adapter's kid and term set by the caller rather than the lecture's
                    // own kid, and sends no video list.
                    holder.msQmLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StatisticsTracker.trackEndTermReportBtn(context);
                            Intent intent = new Intent(context, WebReportActivity.class);
                            intent.putExtra("WebActivity_type", 0);
                            intent.putExtra("WebActivity_kid", kid);
                            intent.putExtra("isRead", lectures.get(position).getIsread());
                            intent.putExtra("isSigned", lectures.get(position).getIssigned());
                            intent.putExtra("isComment", lectures.get(position).getIscomment());
                            intent.putExtra("isRelayed", lectures.get(position).getIsrelayed());
                            intent.putExtra("isPublished", lectures.get(position).getIspublished());
                            intent.putExtra("WebActivity_lessonid", lectures.get(position).getLectureid());
                            intent.putExtra("WebActivity_url", lectures.get(position).getReport_url());
                            intent.putExtra("isEndTerm", true);
                            intent.putExtra("term", term);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    // Restores the normal row parts because this view may last have been bound as
                    // the end-of-term row.
                    holder.numberText.setVisibility(View.VISIBLE);
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    holder.qmLayout.setVisibility(View.GONE);
                    // An empty butStatus hides the button and clears its click. Otherwise it must
                    // parse as an integer.
                    if (!TextUtils.isEmpty(butStatus)) {
                        // Cases 1 to 3 pass the value through, so bindButtonState gets exactly the
                        // case number. Values outside 0 to 3 leave msLayout visible from the
                        // reset, with whatever styling typeText last had.
                        switch (Integer.valueOf(butStatus)) {
                            case 0:
                                //不显示
                                holder.msLayout.setVisibility(View.GONE);
                                break;
                            case 1:
                                bindButtonState(holder, Integer.valueOf(butStatus), issigned, ispublished, isread);
                                break;
                            case 2:
                                bindButtonState(holder, Integer.valueOf(butStatus), issigned, ispublished, isread);
                                break;
                            case 3:
                                bindButtonState(holder, Integer.valueOf(butStatus), issigned, ispublished, isread);
                                break;
                        }
                        // Called for every parsed status, so 0 and unknown values also replace any
                        // earlier listener with one that does nothing.
                        bindButtonClick(holder, position, Integer.valueOf(butStatus));
                    } else {
                        holder.msLayout.setVisibility(View.GONE);
                        holder.typeText.setOnClickListener(null);
                    }
                }

                break;
            case 1:
                //直播
                holder.liveLayout.setVisibility(View.VISIBLE);
                holder.msLayout.setVisibility(View.GONE);
                holder.finishedIcon.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.GONE);
                holder.durationText.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.homeworkLayout.setVisibility(View.GONE);
                String isFinished = lectures.get(position).getIsfinished();
                // "0" shows the not-started badge on gray, and "1" (completed) and "2" (started)
                // show on blue; an empty value or any other number leaves the badge as a recycled
                // row left it.
                if (!TextUtils.isEmpty(isFinished)) {
                    int state = Integer.valueOf(isFinished);
                    switch (state) {
                        case 0:
                            holder.liveStateText.setBackgroundResource(R.drawable.double_gray_bg);
                            holder.liveStateText.setText(ResourceUtils.getString2(R.string.live_to_start));
                            break;
                        case 1:
                            holder.liveStateText.setBackgroundResource(R.drawable.double_blue_bg);
                            holder.liveStateText.setText(ResourceUtils.getString2(R.string.live_completed));
                            break;
                        case 2:
                            holder.liveStateText.setBackgroundResource(R.drawable.double_blue_bg);
                            holder.liveStateText.setText(ResourceUtils.getString2(R.string.live_started));
                            break;
                    }
                }
                break;
            case 2:
                //点播系列课
                holder.homeworkLayout.setVisibility(View.GONE);
                holder.liveLayout.setVisibility(View.GONE);
                holder.msLayout.setVisibility(View.GONE);
                holder.finishedIcon.setVisibility(View.GONE);
                //进度条
                if (!TextUtils.isEmpty(percentStr)) {
                    double percent = Double.valueOf(percentStr);
                    if (percent == 0) {
                        //未学习
                        holder.progressText.setText(ResourceUtils.getString2(R.string.unlearned));
                    } else {
                        DecimalFormat decimalFormat = new DecimalFormat("0%");
                        String percentStr2 = decimalFormat.format(percent);
                        StringBuffer stringBuffer2 = new StringBuffer();
                        stringBuffer2.append(ResourceUtils.getString2(R.string.learned)).append(percentStr2);
                        holder.progressText.setText(stringBuffer2.toString());
                    }
                } else {
                    holder.progressText.setText(ResourceUtils.getString2(R.string.unlearned));
                }
                holder.progressText.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.VISIBLE);
                // The duration is appended after the label exactly as stored, with no formatting.
                holder.durationText.setText("时长:" + lectures.get(position).getDuration());
                holder.durationText.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);
                break;
            case 3:
                //点播
                if (!TextUtils.isEmpty(percentStr)) {
                    double percent = Double.valueOf(percentStr);
                    if (percent == 0) {
                        //未学习
                        holder.progressText.setText(ResourceUtils.getString2(R.string.unlearned));
                    } else {
                        DecimalFormat decimalFormat = new DecimalFormat("0%");
                        String percentStr2 = decimalFormat.format(percent);
                        StringBuffer stringBuffer2 = new StringBuffer();
                        stringBuffer2.append(ResourceUtils.getString2(R.string.learned)).append(percentStr2);
                        holder.progressText.setText(stringBuffer2.toString());
                    }
                } else {
                    holder.progressText.setText(ResourceUtils.getString2(R.string.unlearned));
                }
                holder.progressText.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.durationText.setText("时长:" + lectures.get(position).getDuration());
                holder.durationText.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);
                holder.msLayout.setVisibility(View.GONE);
                holder.finishedIcon.setVisibility(View.GONE);
                holder.liveLayout.setVisibility(View.GONE);
                holder.homeworkLayout.setVisibility(View.GONE);
                break;
        }
        // Attaches the row click only when a listener was set before binding, and reports the
        // position the row had when it was bound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public LectureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, because RecyclerView
        // attaches the row itself.
        View v = inflater.inflate(R.layout.item_subclass, parent, false);
        final LectureViewHolder holder = new LectureViewHolder(v);
        // Each view is looked up once per holder so every rebind in onBindViewHolder reuses it.
        holder.numberText = v.findViewById(R.id.item_subclass_number);
        holder.contentLayout = v.findViewById(R.id.item_subclass_content_layout);
        holder.nameText = v.findViewById(R.id.item_subclass_name);
        holder.playIcon = v.findViewById(R.id.item_play_iv);
        holder.progressText = v.findViewById(R.id.item_subclass_learn_progress_tv);
        holder.teacherText = v.findViewById(R.id.item_subclass_teacher);
        holder.durationText = v.findViewById(R.id.item_subclass_duration);
        holder.timeText = v.findViewById(R.id.item_subclass_time);
        holder.msLayout = v.findViewById(R.id.item_subclass_ms_layout);
        holder.typeText = v.findViewById(R.id.item_subclass_type);
        holder.redCircle = v.findViewById(R.id.item_subclass_red_circle);
        holder.finishedIcon = v.findViewById(R.id.item_subclass_finished_class_iv);
        holder.qmLayout = v.findViewById(R.id.item_subclass_qm_layout);
        holder.qmNumberText = v.findViewById(R.id.item_subclass_qm_number);
        holder.qmNameText = v.findViewById(R.id.item_subclass_qm_name);
        holder.msQmLayout = v.findViewById(R.id.item_subclass_ms_qm_layout);
        holder.qmRedCircle = v.findViewById(R.id.item_subclass_qm_red_circle);
        holder.liveLayout = v.findViewById(R.id.item_subclass_zb_layout);
        holder.liveStateText = v.findViewById(R.id.item_subclass_zb_state_tv);
        final FrameLayout lrLayout = v.findViewById(R.id.item_subclass_lr_layout);
        final TextView lrText = v.findViewById(R.id.item_subclass_lr_tv);
        final ImageView lrRedCircle = v.findViewById(R.id.item_subclass_lr_red_circle);
        final FrameLayout taskLayout = v.findViewById(R.id.item_subclass_task_layout);
        final TextView taskText = v.findViewById(R.id.item_subclass_task_tv);
        final ImageView taskRedCircle = v.findViewById(R.id.item_subclass_task_red_circle);
        holder.homeworkLayout = v.findViewById(R.id.item_subclass_hf_layout);
        final LinearLayout homeworkLrLayout = v.findViewById(R.id.item_subclass_hf_lr_layout);
        final TextView homeworkLrText = v.findViewById(R.id.item_subclass_hf_lr_tv);
        final LinearLayout homeworkTaskLayout = v.findViewById(R.id.item_subclass_hf_task_layout);
        final TextView homeworkTaskText = v.findViewById(R.id.item_subclass_hf_task_tv);
        final LinearLayout homeworkBdLayout = v.findViewById(R.id.item_subclass_hf_bd_layout);
        final TextView homeworkBdText = v.findViewById(R.id.item_subclass_bd_task_tv);
        return holder;
    }

    /**
     * Replaces only the list reference; rows change only once the caller notifies the adapter.
     */
    public void setLectures(List<LectureBean> lectures) {
        this.lectures = lectures;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    /**
     * Affects only rows bound afterwards; rows already bound keep the listener they were given.
     */
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    /**
     * Takes effect on the next bind: 0 is the default, 1 live, 2 series on-demand and 3 on-demand,
     * per the branches in onBindViewHolder.
     */
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    /**
     * Receives the tapped row's itemView and its position at bind time.
     */
    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    /**
     * onCreateViewHolder fills these fields after construction, not this constructor; a view id
     * missing from the layout leaves its field null.
     */
    public static class LectureViewHolder extends RecyclerView.ViewHolder {
        TextView numberText;
        RelativeLayout contentLayout;
        TextView nameText;
        ImageView playIcon;
        TextView progressText;
        TextView teacherText;
        TextView durationText;
        TextView timeText;

        FrameLayout msLayout;
        TextView typeText;
        ImageView redCircle;
        ImageView finishedIcon;

        RelativeLayout qmLayout;
        TextView qmNumberText;
        TextView qmNameText;
        FrameLayout msQmLayout;
        ImageView qmRedCircle;
        LinearLayout liveLayout;
        TextView liveStateText;
        LinearLayout homeworkLayout;

        public LectureViewHolder(View itemView) {
            super(itemView);
        }
    }
}
