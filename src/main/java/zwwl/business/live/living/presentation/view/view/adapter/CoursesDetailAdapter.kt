package zwwl.business.live.living.presentation.view.view.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import component.toolkit.utils.App

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import service.interfaces.ServiceTransfer

import uniform.custom.utils.ClickUtils

import zwwl.business.live.R
import zwwl.business.live.living.data.model.coursedetail.Common
import zwwl.business.live.living.data.model.coursedetail.LessonInfoEntity
import zwwl.business.live.living.data.model.coursedetail.TimeConfigEntity
import zwwl.business.live.living.presentation.view.bean.ChangeClassOutEntity
import zwwl.business.live.living.presentation.view.bean.ChangeClassSuccessEntity
import zwwl.business.live.living.presentation.view.view.widget.OverDueDialog

class CoursesDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    lateinit var items: List<Any>
    lateinit var context: Context
    private var successViewType = 1
    private var changeState = 2
    private var quitState = 3
    private var lessonViewType = 200
    var infoListener: InfoListener? = null


    var timeZone: TimeZone? = null


    // 定义一个接口
    interface OnItemClickListener {
        fun onItemClick(item: Any, position: Int)
    }

    // 点击事件
    var itemClickListener: OnItemClickListener? = null

    // 接口，返回 common时间戳 、直播配置
    interface InfoListener {
        fun getCommon(): Common?
        fun getTimeConfig(): TimeConfigEntity?
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == successViewType) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_change_class_success, parent, false)
            ChangeSuccessViewHolder(view)
        } else if (viewType == changeState) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_change_out, parent, false)
            ChangeOutViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_coursedetail, parent, false)
            LessonViewHolder(view)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        when (holder) {
            is ChangeSuccessViewHolder -> {
                holder.bind(position)
            }
            is ChangeOutViewHolder -> {
                holder.bind(position)
            }
            is LessonViewHolder -> {
                holder.bind(position)
            }


            else -> {}
        }

    }


    override fun getItemCount(): Int = items.size


    override fun getItemViewType(position: Int): Int {
        return if (items[position] is ChangeClassSuccessEntity) {
            successViewType
        } else if (items[position] is ChangeClassOutEntity) {
            changeState
        } else
            lessonViewType
    }

    @SuppressLint("SetTextI18n")
    fun bindLessonItem(lessonInfo: LessonInfoEntity, itemView: View, position: Int) {
        // item绑定数据
        val common = infoListener?.getCommon()
        val current_timestamp: Long = common?.current_timestamp ?: 0
        val lessonStartTimestamp = lessonInfo.lesson_begin_timestamp.toLong()
        // 课堂结束的时间戳
        val lessonEndTimestamp = lessonInfo.lesson_end_timestamp.toLong()

        // 上课 准备 提前最优的时间 lesson_prepar 进入上课的时间戳 当前时间大于或者等于之时 可以进入上课
        val time_config = infoListener?.getTimeConfig() ?: return
        val lessonPrePermitEnter = lessonStartTimestamp - time_config.lesson_prepare

        // 进教室的区间（上课结束的时间戳加上延迟结束时间和教练时间）
        val lessonPostPermitEnter =
            lessonEndTimestamp + time_config.lesson_delay + time_config.lesson_coach

        // 课结束后的时间lesson_over_timestamp 大于 0 的时候使用
        var lessonPostEndTimestamp: Long = 0
        if (lessonInfo.lesson_over_timestamp.toLong() > 0) {
            // 如果 lesson_over_timestamp <= lessonPostPermitEnter，则用 lesson_over_timestamp 加上教练时间
            lessonPostEndTimestamp = if (lessonInfo.lesson_over_timestamp.toLong() <= lessonPostPermitEnter) {
                lessonInfo.lesson_over_timestamp.toLong() + time_config.lesson_coach
            } else {
                // 正常课结束的时间
                lessonEndTimestamp + time_config.lesson_coach + time_config.lesson_delay
            }

        } else {
            // 正常课结束的时间
            lessonPostEndTimestamp = lessonEndTimestamp + time_config.lesson_coach + time_config.lesson_delay

        }


        itemView.findViewById<TextView>(R.id.tv_lasttime).apply {
            text = lessonInfo.lesson_start_time + " - " + lessonInfo.lesson_end_time
        }

        itemView.findViewById<TextView>(R.id.tv_course_name).apply {
            text = lessonInfo.lesson_name
        }
        itemView.findViewById<TextView>(R.id.tv_teachername).apply {
            text = lessonInfo.teacher_name
        }

        itemView.findViewById<TextView>(R.id.tv_state).apply {
            text = ""
        }
        itemView.findViewById<FrameLayout>(R.id.clickarea).apply {
            isClickable = false
        }

        itemView.findViewById<ImageView>(R.id.img_living).setImageResource(R.drawable.ic_living)
        itemView.findViewById<ImageView>(R.id.img_living).visibility=View.GONE
        // 如果是今天显示字体加粗，并且颜色-今天
        if (isLessonToday(lessonStartTimestamp)) {
            itemView.findViewById<TextView>(R.id.tv_date_title).paint.isFakeBoldText = true
            itemView.findViewById<TextView>(R.id.tv_date_title).setTextColor(
                ContextCompat.getColor(context, R.color.color_333333)
            )
        } else {
            itemView.findViewById<TextView>(R.id.tv_date_title).paint.isFakeBoldText = false
            itemView.findViewById<TextView>(R.id.tv_date_title).setTextColor(
                ContextCompat.getColor(context, R.color.color_cecece)
            )
        }
        itemView.findViewById<TextView>(R.id.tv_date_title).apply {
            text = formatLessonDate(lessonStartTimestamp)
        }


        when {
            // 课还没开始
            current_timestamp < lessonPrePermitEnter -> {
                itemView.findViewById<TextView>(R.id.btn).text = "等待开课"
                itemView.findViewById<TextView>(R.id.btn).setTextColor(
                    ContextCompat.getColor(context, R.color.color_FFFFFF)
                )
                itemView.findViewById<TextView>(R.id.btn).background =
                    ContextCompat.getDrawable(context, R.drawable.wait_start_course_box)

                // 今天的课程
                if (isLessonToday(lessonStartTimestamp)) {
                    itemView.findViewById<TextView>(R.id.tv_state).text =
                        formatCountdown(lessonPrePermitEnter - current_timestamp)
                }

            }

            // 课正处于上课中。包括正式上课前的准备，到最晚上课后的时间结束
            (current_timestamp >= lessonPrePermitEnter && current_timestamp <= lessonPostEndTimestamp) -> {
                // 底部显示：进教室
                itemView.findViewById<TextView>(R.id.btn).text = "进教室"
                itemView.findViewById<TextView>(R.id.btn).background =
                    ContextCompat.getDrawable(context, R.drawable.start_course_box)
                itemView.findViewById<TextView>(R.id.btn).setTextColor(
                    ContextCompat.getColor(context, R.color.color_FFFFFF)
                )

                itemView.findViewById<FrameLayout>(R.id.clickarea).isClickable = true

                // 跳转 RTC 上课
                itemView.findViewById<FrameLayout>(R.id.clickarea).setOnClickListener {

                    if (!ClickUtils.isFastClick()) {

                        ServiceTransfer.`$`()
                            .router.route(App.getInstance().app, lessonInfo.rtc_route)

                    }

                }

                // 如果状态是【即将开始上课】，则阈值直播开始时间，显示直播中，进入【上课中】状态
                if (current_timestamp > lessonStartTimestamp) {
                    itemView.findViewById<ImageView>(R.id.img_living).setVisibility(View.VISIBLE)
                    itemView.findViewById<TextView>(R.id.tv_state).text =
                        "直播中"

                } else {
                    itemView.findViewById<TextView>(R.id.tv_state).text =
                        "即将开始直播"

                }

            }
            else -> {
                itemView.findViewById<TextView>(R.id.btn).text = "复习补课"
                itemView.findViewById<TextView>(R.id.btn).background =
                    ContextCompat.getDrawable(context, R.drawable.replay_course_box)
                itemView.findViewById<TextView>(R.id.btn).setTextColor(
                    ContextCompat.getColor(context, R.color.color_6059a0)
                )

                itemView.findViewById<FrameLayout>(R.id.clickarea).isClickable = true
                itemView.findViewById<FrameLayout>(R.id.clickarea).setOnClickListener {
                    if (!ClickUtils.isFastClick()) {
                        if (lessonInfo.isReplay_expire) {
                            OverDueDialog(context as Activity).show()
                        } else if (lessonInfo.pop_replay_apply) {
                            itemClickListener?.onItemClick(lessonInfo, position)
                        } else {
                            ServiceTransfer.`$`()
                                .router.route(App.getInstance().app, lessonInfo.replay_route)
                        }

                    }

                }

            }
        }

    }

    inner class LessonViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {

            items[position].let { it ->
                if (it is LessonInfoEntity) {
                    bindLessonItem(it, itemView, position)
                }
            }
        }
    }

    /**
     * 更换班级成功之后，显示的view
     */
    inner class ChangeSuccessViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            items[position].let { it ->

            }
        }
    }

    /**
     * 调班或退班之后，显示的view
     */
    inner class ChangeOutViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {

            items[position].let { it ->
                if (it is ChangeClassOutEntity) {
                    when (it.state) {
                        changeState -> {
                            itemView.findViewById<TextView>(R.id.tv).text =
                                context.resources.getString(R.string.class_state_change)
                        }
                        quitState -> {
                            itemView.findViewById<TextView>(R.id.tv).text =
                                context.resources.getString(R.string.class_state_quit)
                        }
                    }
                }
            }
        }
    }


    // 格式化课程日期
    @SuppressLint("SimpleDateFormat")
    fun formatLessonDate(date: Long): String {
        val sdf = SimpleDateFormat("M月d日")
        sdf.timeZone = timeZone
        val currentTime = Date(1000 * infoListener!!.getCommon()!!.current_timestamp)
        val tomorrow = Date(1000 * infoListener!!.getCommon()!!.current_timestamp + 1000 * 86400)

        val changeTime = Date(1000 * date)
        val time = sdf.format(Date(date * 1000))
        return if (isSameDay(currentTime, changeTime)) {
            "今天"
        } else if (isSameDay(tomorrow, changeTime)) {
            "明天"
        } else {
            time
        }
    }

    /**
     *判断所传时间是否是今天，两个时间戳(秒)都转换成 Date
     * @param lessonStartTimestamp Long【单位s】
     * @return Boolean
     */
    fun isLessonToday(lessonStartTimestamp: Long): Boolean {
        val currentTime = Date(1000 * infoListener!!.getCommon()!!.current_timestamp)
        val changeTime = Date(1000 * lessonStartTimestamp)
        return isSameDay(currentTime, changeTime)
    }

    /**
     * 判断两个日期是否同一天
     *
     * @param currentTime 听课时间
     * @param changeTime  切换时间
     * @return 两个日期是否同一天
     */
    fun isSameDay(currentTime: Date, changeTime: Date): Boolean {

        val currentCalendar = Calendar.getInstance(timeZone)
        currentCalendar.time = currentTime
        val changeCalendar = Calendar.getInstance(timeZone)
        changeCalendar.time = changeTime
        return currentCalendar[Calendar.YEAR] == changeCalendar[Calendar.YEAR] && currentCalendar[Calendar.MONTH] == changeCalendar[Calendar.MONTH] && currentCalendar[Calendar.DATE] == changeCalendar[Calendar.DATE]
    }

    fun formatCountdown(seconds: Long): String {
        return if (seconds > 3600)
            (seconds / 3600).toString() + "小时" + (seconds % 3600 / 60).toString() + "分后可进教室"
        else
            (seconds / 60).toString() + "分" + (seconds % 60).toString() + "秒后可进教室"

    }

}
