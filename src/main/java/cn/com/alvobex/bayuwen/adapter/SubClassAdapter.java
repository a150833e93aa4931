/*
 * Binds a list of LectureBean rows into a RecyclerView with one item layout, and shows or hides
 * parts of that layout according to the adapter-wide displayMode. Mode 0 shows a per-lecture
 * status label and a special final-report row. Mode 1 shows a live-state label. Modes 2 and 3 show
 * learned progress and duration. Click handlers read the lecture at the bound position and start
 * WebReportActivity or RecordActivity; the final-report row also sends the adapter's kid and term.
 * The setters only store values and never notify, so callers set displayMode, kid, term and the
 * list before the rows are bound or rebound.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.RecordActivity;
import cn.com.alvobex.bayuwen.activity.WebReportActivity;
import cn.com.alvobex.bayuwen.bean.LectureBean;

import cn.com.alvobex.bayuwen.util.ResourceUtil;
import lib.app.base.core.util.StatUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SubClassAdapter extends RecyclerView.Adapter<SubClassAdapter.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Holds the caller's list reference; the constructor and setLectures replace this initial
     * ArrayList, so getItemCount throws if a null list was passed.
     */
    public List<LectureBean> lectures = new ArrayList<>();

    /**
     * Chooses the branch in onBindViewHolder: 0 shows the report status, 1 the live state, and 2
     * or 3 the progress; any other value skips every branch, so recycled rows keep whatever
     * visibility they had before.
     */
    public int displayMode = 0;
    /**
     * Sent as WebActivity_kid only by the final-report row; the per-lecture handlers send each
     * lecture's own getKid() instead.
     */
    public String kid = "";
    /**
     * Read only when the final-report intent is built, at click time, so the value current at the
     * click is the one sent.
     */
    public String term = "";
    /**
     * 点击监听
     */
    public OnItemClickListener listener;

    /**
     * Stores the list by reference, so changes the caller makes to it show up after the next
     * notify without calling setLectures.
     */
    public SubClassAdapter(Context context, List<LectureBean> lectures) {
        this.inflater = LayoutInflater.from(context);
        this.lectures = lectures;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return lectures.size();
    }

    /**
     * Swaps the backing list without notifying the RecyclerView; rows keep their old content until
     * the caller triggers a refresh.
     */
    public void setLectures(List<LectureBean> lectures) {
        this.lectures = lectures;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder inflates the same layout for all modes; each subview is looked up once here
        // and cached, so binding never searches the view tree.
        View view = inflater.inflate(R.layout.item_subclass, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.numberText = (TextView) view.findViewById(R.id.item_subclass_number);
        holder.contentLayout = (RelativeLayout) view.findViewById(R.id.item_subclass_content_layout);
        holder.nameText = (TextView) view.findViewById(R.id.item_subclass_name);
        holder.playImage = (ImageView) view.findViewById(R.id.item_play_iv);
        holder.progressText = (TextView) view.findViewById(R.id.item_subclass_learn_progress_tv);
        holder.teacherText = (TextView) view.findViewById(R.id.item_subclass_teacher);
        holder.durationText = (TextView) view.findViewById(R.id.item_subclass_duration);
        holder.timeText = (TextView) view.findViewById(R.id.item_subclass_time);
        holder.msLayout = (FrameLayout) view.findViewById(R.id.item_subclass_ms_layout);
        holder.typeText = (TextView) view.findViewById(R.id.item_subclass_type);
        holder.redCircle = (ImageView) view.findViewById(R.id.item_subclass_red_circle);
        holder.finishedImage = (ImageView) view.findViewById(R.id.item_subclass_finished_class_iv);
        holder.qmLayout = (RelativeLayout) view.findViewById(R.id.item_subclass_qm_layout);
        holder.qmNumberText = (TextView) view.findViewById(R.id.item_subclass_qm_number);
        holder.qmNameText = (TextView) view.findViewById(R.id.item_subclass_qm_name);
        holder.msQmLayout = (FrameLayout) view.findViewById(R.id.item_subclass_ms_qm_layout);
        holder.qmRedCircle = (ImageView) view.findViewById(R.id.item_subclass_qm_red_circle);
        holder.zbLayout = (LinearLayout) view.findViewById(R.id.item_subclass_zb_layout);
        holder.zbStateText = (TextView) view.findViewById(R.id.item_subclass_zb_state_tv);
        holder.lrLayout = (FrameLayout) view.findViewById(R.id.item_subclass_lr_layout);
        holder.lrText = (TextView) view.findViewById(R.id.item_subclass_lr_tv);
        holder.lrRedCircle = (ImageView) view.findViewById(R.id.item_subclass_lr_red_circle);
        holder.taskLayout = (FrameLayout) view.findViewById(R.id.item_subclass_task_layout);
        holder.taskText = (TextView) view.findViewById(R.id.item_subclass_task_tv);
        holder.taskRedCircle = (ImageView) view.findViewById(R.id.item_subclass_task_red_circle);

        holder.hfLayout = (LinearLayout) view.findViewById(R.id.item_subclass_hf_layout);
        holder.hfLrLayout = (LinearLayout) view.findViewById(R.id.item_subclass_hf_lr_layout);
        holder.hfLrText = (TextView) view.findViewById(R.id.item_subclass_hf_lr_tv);
        holder.hfTaskLayout = (LinearLayout) view.findViewById(R.id.item_subclass_hf_task_layout);
        holder.hfTaskText = (TextView) view.findViewById(R.id.item_subclass_hf_task_tv);
        holder.hfBdLayout = (LinearLayout) view.findViewById(R.id.item_subclass_hf_bd_layout);
        holder.bdTaskText = (TextView) view.findViewById(R.id.item_subclass_bd_task_tv);

        return holder;
    }

    /**
     * 课次的显示模式
     *
     * @param mode
     */
    public void setDisplayMode(int mode) {
        // Takes effect only when rows are next bound, because nothing here asks the RecyclerView
        // to redraw.
        this.displayMode = mode;

    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Row numbers are 1-based, so position 0 shows "1".
        holder.numberText.setText(String.valueOf(position + 1));
        holder.nameText.setText(lectures.get(position).getTitle());
        // An empty teacher name clears the text, so a reused row shows no earlier name.
        if (!TextUtils.isEmpty(lectures.get(position).getTname())) {
            holder.teacherText.setText(String.format(ResourceUtil.getString(R.string.teacher), lectures.get(position).getTname()));
        } else {
            holder.teacherText.setText("");
        }
        // Builds the schedule line as "时间:" + start_at + " " + class_start_at + "-" +
        // class_end_at, with a single space between the date part and the time range.
        StringBuffer buffer = new StringBuffer();
        buffer.append("时间:").append(lectures.get(position).getStart_at()).append(" ")
                .append(lectures.get(position).getClass_start_at()).append("-").append(lectures.get(position).getClass_end_at());
        holder.timeText.setText(buffer.toString());

        // Read for every mode but used only by modes 2 and 3.
        String progress = lectures.get(position).getProgress();


        // 0: 报告按钮; 1: 直播状态; 2、3: 视频学习进度
        switch (displayMode) {
            case 0:

                // Holders are reused across rows, so each mode first resets every area that
                // another mode may have shown.
                holder.msLayout.setVisibility(View.VISIBLE);
                holder.finishedImage.setVisibility(View.VISIBLE);
                holder.zbLayout.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.GONE);
                holder.playImage.setVisibility(View.GONE);
                holder.durationText.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.hfLayout.setVisibility(View.GONE);


                // "1" keeps the finished badge and "0" hides it; other numbers keep the VISIBLE
                // set just above, and non-numeric text throws NumberFormatException.
                String isfinished = lectures.get(position).getIsfinished();
                if (!TextUtils.isEmpty(isfinished)) {
                    switch (Integer.valueOf(isfinished)) {
                        case 1:
                            holder.finishedImage.setVisibility(View.VISIBLE);
                            break;
                        case 0:
                            holder.finishedImage.setVisibility(View.GONE);
                            break;
                    }
                }


                String butStatus = lectures.get(position).getButStatus();
                final String issigned = lectures.get(position).getIssigned();
                String ispublished = lectures.get(position).getIspublished();
                String isread = lectures.get(position).getIsread();


                // The last row counts as the final-report row only when it has neither a teacher
                // name nor a start time. For example, in a 12-item list where item 11 has both
                // empty, row 12 hides the normal content and shows qmLayout instead.
                if (position == lectures.size() - 1 && TextUtils.isEmpty(lectures.get(position).getTname()) && TextUtils.isEmpty(lectures.get(position).getStart_at())) {
                    holder.qmNumberText.setText(String.valueOf(position + 1));
                    holder.qmNameText.setText(lectures.get(position).getTitle());
                    holder.numberText.setVisibility(View.GONE);
                    holder.contentLayout.setVisibility(View.GONE);
                    holder.qmLayout.setVisibility(View.VISIBLE);

                    // Only the exact string "0" hides the final-report entry; any other value,
                    // including empty, shows it and recomputes its red dot.
                    if ("0".equals(butStatus)) {
                        holder.msQmLayout.setVisibility(View.GONE);
                    } else {
                        holder.msQmLayout.setVisibility(View.VISIBLE);
                        //期末报告是否查看
                        updateRedCircle(holder,issigned,ispublished,isread);
                    }

                    // The listener keeps this index and reads lectures when clicked, so if the
                    // list changes without a rebind, the click reports whatever item is now at
                    // that index.
                    final int finalPosition = position;
                    holder.msQmLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            StatUtil.trackFinalReport(context);

                            Intent intent = new Intent(context, WebReportActivity.class);
                            intent.putExtra("WebActivity_type", 0);
                            // Uses the adapter-level kid, not the lecture's, unlike the
                            // per-lecture report in setupActionClick.
                            intent.putExtra("WebActivity_kid", kid);


                            intent.putExtra("isRead", lectures.get(finalPosition).getIsread());
                            intent.putExtra("isSigned", lectures.get(finalPosition).getIssigned());
                            intent.putExtra("isComment", lectures.get(finalPosition).getIscomment());
                            intent.putExtra("isRelayed", lectures.get(finalPosition).getIsrelayed());
                            intent.putExtra("isPublished", lectures.get(finalPosition).getIspublished());

                            intent.putExtra("WebActivity_lessonid", lectures.get(finalPosition).getLectureid());
                            intent.putExtra("WebActivity_url", lectures.get(finalPosition).getReport_url());
                            // Marks the report as end-of-term, and term is added only on this
                            // path.
                            intent.putExtra("isEndTerm", true);
                            intent.putExtra("term", term);


                            context.startActivity(intent);


                        }
                    });

                } else {
                    // Undoes final-row state that a recycled holder may still carry from the last
                    // row.
                    holder.numberText.setVisibility(View.VISIBLE);
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    holder.qmLayout.setVisibility(View.GONE);
                    // With an empty status, the action area is hidden and the click handler on
                    // typeText is cleared.
                    if (!TextUtils.isEmpty(butStatus)) {
                        // Statuses 1 to 3 style the label and show the action area through
                        // bindStatusLabel, and 0 hides it; other numbers leave the previous
                        // visibility, and non-numeric text throws.
                        switch (Integer.valueOf(butStatus)) {
                            case 1:
                                //课中报告
                                bindStatusLabel(holder, Integer.valueOf(butStatus), issigned, ispublished, isread);
                                break;
                            case 2:
                                bindStatusLabel(holder, Integer.valueOf(butStatus), issigned, ispublished, isread);
                                break;
                            case 3:
                                bindStatusLabel(holder, Integer.valueOf(butStatus), issigned, ispublished, isread);
                                break;

                            case 0:
                                holder.msLayout.setVisibility(View.GONE);
                                break;

                        }

                        //设置点击事件
                        setupActionClick(holder, position, Integer.valueOf(butStatus));
                    } else {
                        holder.msLayout.setVisibility(View.GONE);
                        holder.typeText.setOnClickListener(null);
                    }
                }

                break;
            case 1:


                // Live mode shows only the live-state block next to the schedule line and hides
                // the report and progress areas.
                holder.zbLayout.setVisibility(View.VISIBLE);
                holder.msLayout.setVisibility(View.GONE);
                holder.finishedImage.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.GONE);
                holder.playImage.setVisibility(View.GONE);
                holder.durationText.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.hfLayout.setVisibility(View.GONE);


                // 0 shows a gray "to start" label, 1 a blue "completed" label and 2 a blue
                // "started" label; other values or an empty string leave the text and background
                // from an earlier binding.
                String isfinished3 = lectures.get(position).getIsfinished();
                if (!TextUtils.isEmpty(isfinished3)) {
                    switch (Integer.valueOf(isfinished3)) {
                        case 0:
                            //直播未开始
                            holder.zbStateText.setBackgroundResource(R.drawable.double_gray_bg);
                            holder.zbStateText.setText(ResourceUtil.getString(R.string.live_to_start));
                            break;
                        case 1:
                            //直播完成
                            holder.zbStateText.setBackgroundResource(R.drawable.double_blue_bg);
                            holder.zbStateText.setText(ResourceUtil.getString(R.string.live_completed));
                            break;
                        case 2:
                            //直播已开始
                            holder.zbStateText.setBackgroundResource(R.drawable.double_blue_bg);
                            holder.zbStateText.setText(ResourceUtil.getString(R.string.live_started));
                            break;
                    }

                }


                break;
            case 2:
                // Progress mode hides the schedule line and the report and live areas, and shows
                // the play icon, the duration and the learned text.
                holder.hfLayout.setVisibility(View.GONE);
                holder.zbLayout.setVisibility(View.GONE);
                holder.msLayout.setVisibility(View.GONE);
                holder.finishedImage.setVisibility(View.GONE);

                // Progress is read as a fraction: empty or zero shows the unlearned string;
                // otherwise "0.35" becomes the learned string followed by "35%". Non-numeric text
                // throws NumberFormatException.
                if (TextUtils.isEmpty(progress)) {
                    holder.progressText.setText(ResourceUtil.getString(R.string.unlearned));
                } else {
                    double v = Double.valueOf(progress);
                    if (v == 0) {
                        holder.progressText.setText(ResourceUtil.getString(R.string.unlearned));
                    } else {
                        // The percent pattern multiplies by 100 and prints no decimals, so 1
                        // prints "100%" and 0.5 prints "50%".
                        DecimalFormat df = new DecimalFormat("0%");
                        String p = df.format(v);

                        StringBuffer b = new StringBuffer();
                        b.append(ResourceUtil.getString(R.string.learned)).append(p);
                        holder.progressText.setText(b.toString());
                    }

                }

                holder.progressText.setVisibility(View.VISIBLE);
                holder.playImage.setVisibility(View.VISIBLE);
                holder.durationText.setText("时长:" + lectures.get(position).getDuration());
                holder.durationText.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);


                break;
            case 3:

                // Produces the same progress text and visibility as mode 2; only the order in
                // which the other areas are hidden differs.
                if (TextUtils.isEmpty(progress)) {
                    holder.progressText.setText(ResourceUtil.getString(R.string.unlearned));
                } else {
                    double v = Double.valueOf(progress);
                    if (v == 0) {
                        holder.progressText.setText(ResourceUtil.getString(R.string.unlearned));
                    } else {
                        DecimalFormat df = new DecimalFormat("0%");
                        String p = df.format(v);

                        StringBuffer b = new StringBuffer();
                        b.append(ResourceUtil.getString(R.string.learned)).append(p);
                        holder.progressText.setText(b.toString());
                    }

                }

                holder.progressText.setVisibility(View.VISIBLE);
                holder.playImage.setVisibility(View.VISIBLE);
                holder.durationText.setText("时长:" + lectures.get(position).getDuration());
                holder.durationText.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);
                holder.msLayout.setVisibility(View.GONE);
                holder.finishedImage.setVisibility(View.GONE);
                holder.zbLayout.setVisibility(View.GONE);
                holder.hfLayout.setVisibility(View.GONE);


                break;


        }


        //监听处理
        if (listener != null) {
            // Attached only if a listener exists at bind time, and the bind-time position is
            // captured; rows bound before setOnItemClickListener get no item click until they are
            // bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }


    }


    /**
     * The status is fixed at bind time: 1 opens the lesson report, 2 opens recorded video, 3 opens
     * the lecture's end-of-term report, and any other value does nothing. All cases read lectures
     * at click time using the captured position.
     */
    private void setupActionClick(final ViewHolder holder, final int position, final int status) {
        holder.typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (status) {
                    case 1:
                        StatUtil.trackLessonReport(context);

                        Intent intent = new Intent(context, WebReportActivity.class);
                        intent.putExtra("WebActivity_type", 0);
                        intent.putExtra("WebActivity_kid", lectures.get(position).getKid());


                        intent.putExtra("isRead", lectures.get(position).getIsread());
                        intent.putExtra("isSigned", lectures.get(position).getIssigned());
                        intent.putExtra("isComment", lectures.get(position).getIscomment());
                        intent.putExtra("isRelayed", lectures.get(position).getIsrelayed());
                        intent.putExtra("isPublished", lectures.get(position).getIspublished());

                        //课程id
                        intent.putExtra("WebActivity_lessonid", lectures.get(position).getLectureid());
                        intent.putExtra("WebActivity_url", lectures.get(position).getReport_url());
                        intent.putExtra("isEndTerm", false);
                        //此课次中是否有视频，没有则不显示右上角图标
                        if (lectures.get(position).getVideo_url().size() > 0) {
                            intent.putExtra("isDisplayRightTitle", true);
                            intent.putExtra("list", (Serializable) lectures.get(position).getVideo_url());
                        } else {
                            intent.putExtra("isDisplayRightTitle", false);
                        }
                        context.startActivity(intent);

                        break;
                    case 2:

                        StatUtil.trackRecordVideo(context);

                        //判断是否有视频
                        if (lectures.get(position).getVideo_url().size() > 0) {
                            Intent intent2 = new Intent(context, RecordActivity.class);
                            intent2.putExtra("type", 1);
                            intent2.putExtra("kid", lectures.get(position).getKid());
                            intent2.putExtra("sub_kid", lectures.get(position).getLectureid());
                            intent2.putExtra("list", (Serializable) lectures.get(position).getVideo_url());
                            context.startActivity(intent2);
                        } else {
                            ToastUtil.show("暂无视频");
                        }

                        break;
                    case 3:

                        // Same extras as status 1 except isEndTerm is true and no video list or
                        // stat tracking is added.
                        Intent intent3 = new Intent(context, WebReportActivity.class);
                        intent3.putExtra("WebActivity_type", 0);
                        intent3.putExtra("WebActivity_kid", lectures.get(position).getKid());

                        intent3.putExtra("isRead", lectures.get(position).getIsread());
                        intent3.putExtra("isSigned", lectures.get(position).getIssigned());
                        intent3.putExtra("isComment", lectures.get(position).getIscomment());
                        intent3.putExtra("isRelayed", lectures.get(position).getIsrelayed());
                        intent3.putExtra("isPublished", lectures.get(position).getIspublished());

                        //课程id
                        intent3.putExtra("WebActivity_lessonid", lectures.get(position).getLectureid());
                        intent3.putExtra("WebActivity_url", lectures.get(position).getReport_url());
                        intent3.putExtra("isEndTerm", true);
                        context.startActivity(intent3);


                        break;

                }

            }
        });

    }

    /**
     * Affects only rows bound after this call, because the item click is attached during binding.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A plain holder: the constructor does no lookups, and onCreateViewHolder fills every field
     * straight after creating it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView numberText;
        public RelativeLayout contentLayout;
        public TextView nameText;
        //        播放按钮
        public ImageView playImage;
        //        学习进度
        public TextView progressText;
        //        老师名称
        public TextView teacherText;
        //        视频时长
        public TextView durationText;
        public TextView timeText;
        public FrameLayout msLayout;
        public TextView typeText;
        public ImageView redCircle;
        public ImageView finishedImage;
        public RelativeLayout qmLayout;
        public TextView qmNumberText;
        public TextView qmNameText;
        //是否显示期末报告
        public FrameLayout msQmLayout;
        public ImageView qmRedCircle;
        //     直播   显示区域
        public LinearLayout zbLayout;
        public TextView zbStateText;
        public FrameLayout lrLayout;
        public TextView lrText;
        public ImageView lrRedCircle;

        public FrameLayout taskLayout;

        public TextView taskText;
        public ImageView taskRedCircle;

        public LinearLayout hfLayout;
        public LinearLayout hfLrLayout;
        public TextView hfLrText;
        public LinearLayout hfTaskLayout;
        public TextView hfTaskText;
        public LinearLayout hfBdLayout;
        public TextView bdTaskText;


        public ViewHolder(View itemView) {
            super(itemView);

        }

    }

    /**
     * Receives the row's itemView and the position captured when that row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * 绑定课次状态标签
     *
     * @param holder
     */
    private void bindStatusLabel(final ViewHolder holder, int status, String issigned, String ispublished, String isread) {
        // Status 2 (missed class) uses a red-text label and always hides the red dot; statuses 1
        // and 3 share the blue style and work out the dot from the read, signed and published
        // flags. Other statuses change nothing except making the action area visible.
        switch (status) {
            case 1:
                holder.typeText.setBackground(ResourceUtil.getDrawable(R.drawable.type_blue_bg));
                holder.typeText.setTextColor(ResourceUtil.getColor(R.color.white));
                holder.typeText.setText(ResourceUtil.getString(R.string.lesson_report));

                break;

            case 2:
                holder.typeText.setBackground(ResourceUtil.getDrawable(R.drawable.miss_class_bg));
                holder.typeText.setTextColor(ResourceUtil.getColor(R.color.text_red));
                holder.typeText.setText(ResourceUtil.getString(R.string.miss_class));
                holder.redCircle.setVisibility(View.GONE);

                break;
            case 3:
                holder.typeText.setBackground(ResourceUtil.getDrawable(R.drawable.type_blue_bg));
                holder.typeText.setTextColor(ResourceUtil.getColor(R.color.white));
                holder.typeText.setText(ResourceUtil.getString(R.string.final_report_tv));

                break;
        }

        //缺课的不显示红点
        if (status != 2) {
            //显示红点
            if (!TextUtils.isEmpty(ispublished)) {

                // Whenever ispublished is non-empty, isread and issigned must also be numeric; an
                // empty or null value throws NumberFormatException here.
                int r = Integer.valueOf(isread);
                int si = Integer.valueOf(issigned);
                int p = Integer.valueOf(ispublished);

                // Unpublished (0) shows the dot while unread; published (1) shows it while unread
                // or unsigned. For example, isread "1", issigned "0", ispublished "1" shows it.
                // Other values, or an empty ispublished, leave the dot as a previous binding set
                // it.
                switch (p) {
                    case 0:
                        if (r == 0) {
                            //没读
                            holder.redCircle.setVisibility(View.VISIBLE);
                        } else {
                            holder.redCircle.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        if (r == 0 || si == 0) {
                            //没读  or 没确认状态
                            holder.redCircle.setVisibility(View.VISIBLE);
                        } else {
                            holder.redCircle.setVisibility(View.GONE);
                        }
                        break;
                }


            }
        }
        // Made visible after the label is set, so every status passed in, including missed
        // classes, shows the action area.
        holder.msLayout.setVisibility(View.VISIBLE);


    }

    /**
     * Applies the same published, read and signed rule as bindStatusLabel, but to the final-report
     * row's dot, with the same need for numeric isread and issigned.
     */
    private void updateRedCircle(ViewHolder holder,String issigned,String ispublished,String isread) {

        if (!TextUtils.isEmpty(ispublished)) {

            int r = Integer.valueOf(isread);
            int si = Integer.valueOf(issigned);
            int p = Integer.valueOf(ispublished);

            switch (p) {
                case 0:
                    if (r == 0) {
                        //没读
                        holder.qmRedCircle.setVisibility(View.VISIBLE);
                    } else {
                        holder.qmRedCircle.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (r == 0 || si == 0) {
                        //没读  or 没确认状态
                        holder.qmRedCircle.setVisibility(View.VISIBLE);
                    } else {
                        holder.qmRedCircle.setVisibility(View.GONE);
                    }
                    break;
            }


        }
    }
}
