package zwwl.business.live.living.presentation.view.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import component.toolkit.utils.App
import cn.com.alvobex.bayuwen.glide.ImageLoader
import service.interfaces.ServiceTransfer
import uniform.custom.utils.ClickUtils
import zwwl.business.live.R
import zwwl.business.live.living.data.model.mycourse.ClassInfoEntity
import zwwl.business.live.living.data.model.mycourse.Common
import zwwl.business.live.living.data.model.mycourse.TimeConfigEntity
import zwwl.business.live.living.presentation.view.bean.MyCourseHeadEntity
import zwwl.business.live.living.presentation.view.view.widget.MyCourseListHeaderView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class MyCoursesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var headerViewType = 0
    lateinit var items: List<Any>
    private var itemViewType = 1
    lateinit var context: Context
    var courseInfoListener: CourseInfoListener? = null
    var timeZone: TimeZone? = null


    //点击条目回调
    var itemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == headerViewType) {
            HeaderViewHolder(MyCourseListHeaderView(context))
        } else {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_mycourse_data, parent, false)
            ClassViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(position)
        } else if (holder is ClassViewHolder) {
            holder.bind(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.size > 0) {
            if (holder is ClassViewHolder) {
                if(items.size > 0 && position < items.size) {
                    if (items[position] is ClassInfoEntity) {
                        val entity: ClassInfoEntity = items[position] as ClassInfoEntity
                        holder.bindClassInfo(entity, holder.itemView)
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is MyCourseHeadEntity) headerViewType else itemViewType
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            val item = items[position] as MyCourseHeadEntity
            val headerView = itemView as MyCourseListHeaderView
            val state = item.state
            if (state == 1) {
                headerView.showSelectedState()
            } else {
                headerView.showDefaultState()
            }
        }
    }

    inner class ClassViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            val item = items[position] ?: return
            if (item is ClassInfoEntity) {
                itemView.findViewById<ImageView>(R.id.img_living).setImageResource(R.drawable.ic_living)
                itemView.findViewById<ImageView>(R.id.img_living).visibility = View.GONE
                itemView.findViewById<Button>(R.id.btn).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.iv_teacher)?.setImageResource(R.drawable.my_default_avatar)
                itemView.findViewById<ImageView>(R.id.iv_assistant)?.setImageResource(R.drawable.my_default_avatar)
                itemView.findViewById<RelativeLayout>(R.id.footer)?.visibility = View.VISIBLE

                var tips: String? = null
                var teacherName  = ""
                if (item.class_introduce?.teacher_info != null && item?.class_introduce?.teacher_info!!.size > 0) {
                    teacherName = item?.class_introduce?.teacher_info!![0].teacher_name
                    if (teacherName.length > 3) teacherName = teacherName.substring(0, 3) + "..."
                    if (item?.class_introduce?.teacher_info!!.size > 1) {
                        teacherName += " 等"
                    }
                    if (!TextUtils.isEmpty(item?.class_introduce?.teacher_info!![0].teacher_pic)){
                        ImageLoader.getInstance().loadImage(item?.class_introduce?.teacher_info!![0].teacher_pic, 0, itemView.findViewById(R.id.iv_teacher))
                    }
                }
                itemView.findViewById<TextView>(R.id.tv_teacher).text = teacherName
                itemView.findViewById<TextView>(R.id.tv_title).text = item.class_introduce.class_name
                itemView.findViewById<TextView>(R.id.tv_assistant).text = item.class_introduce.assistant_name
                if(!TextUtils.isEmpty(item.class_introduce.assistant_pic)){
                    ImageLoader.getInstance().loadImage(item.class_introduce.assistant_pic, 0, itemView.findViewById(R.id.iv_assistant))
                }

                itemView.findViewById<TextView>(R.id.tv_time).text = (item?.class_introduce?.class_lesson_min_date
                    ?: "") +" - " + (item?.class_introduce?.class_lesson_max_date?: "")
                when (item.student_class_change_info?.class_status) {
                    2 -> {}
                    3 -> tips = context.resources.getString(R.string.class_state_change)
                    4 -> tips = context.resources.getString(R.string.class_state_quit)
                }
                if (TextUtils.isEmpty(tips)) {
                    itemView.findViewById<TextView>(R.id.tv_class_tip)?.visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.tv_class_tip)?.visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_class_tip)?.text = tips
                }
                bindClassInfo(item, itemView)
            }
            itemView.setOnClickListener {
                if (itemClickListener != null) itemClickListener!!.onItemClick(items[position])
            }
        }


        private inner class RouteClickListener(var entity: ClassInfoEntity) : View.OnClickListener {
            override fun onClick(v: View) {
                if (!ClickUtils.isFastClick()) ServiceTransfer.`$`().router.route(App.getInstance().app, entity.lesson_info.rtc_route)
            }
        }

        fun bindClassInfo(entity: ClassInfoEntity, itemView: View) {
            val lessonInfoEntity = entity.lesson_info
            val common: Common? = if (courseInfoListener != null) courseInfoListener!!.common else null
            val timeConfigEntity: TimeConfigEntity = (if (courseInfoListener != null) courseInfoListener!!.timeConfig else null)
                ?: return
            val currentTime = if (common != null) common.current_timestamp else 0L
            val startTime = if (lessonInfoEntity?.begin_time != null) lessonInfoEntity.begin_time!!.toLong() else 0L
            var stopTime = 0L
            if (lessonInfoEntity?.end_time != null) stopTime = lessonInfoEntity.end_time!!.toLong()
            val enterTime = startTime - timeConfigEntity.lesson_prepare
            //直播结束时间
            val lessonOverTime = stopTime + timeConfigEntity.lesson_delay
            //下课倒计时结束时间
            val classOverTime = lessonOverTime + timeConfigEntity.lesson_coach
            //课程结束时间
            val courseEndTime = if (lessonInfoEntity.over_time.toLong() > 0) if (lessonInfoEntity.over_time.toLong() <= classOverTime) lessonInfoEntity.over_time.toLong() else lessonOverTime else lessonOverTime
            //下课倒计时隐藏时间
            val visTime = courseEndTime + timeConfigEntity.lesson_coach
            val dataInfo =
                if (!TextUtils.isEmpty(lessonInfoEntity.lesson_start_time) && !TextUtils.isEmpty(lessonInfoEntity.lesson_end_time)) lessonInfoEntity.lesson_start_time + " - " + lessonInfoEntity.lesson_end_time else formatTimeRange(
                    startTime,
                    stopTime
                )
            var timeTips: String
            itemView.findViewById<TextView>(R.id.tv_info)
                .setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            if (currentTime < enterTime) {
                timeTips = formatDate(startTime, currentTime) + " " + dataInfo
                itemView.findViewById<TextView>(R.id.tv_info)
                    .setTextColor(ContextCompat.getColor(context, R.color.color_6B4CA9))
                timeTips = "下次课：$timeTips"
                itemView.findViewById<RelativeLayout>(R.id.footer)?.visibility = View.VISIBLE
            } else if (currentTime >= enterTime && currentTime <= visTime) {
                itemView.findViewById<RelativeLayout>(R.id.footer)?.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_info)
                    .setTextColor(ContextCompat.getColor(context, R.color.color_6B4CA9))
                if (currentTime > startTime) {
                    itemView.findViewById<ImageView>(R.id.img_living).visibility = View.VISIBLE
                    timeTips = "直播中 $dataInfo"
                    itemView.findViewById<Button>(R.id.btn).visibility = View.VISIBLE
                } else {
                    timeTips = "即将开始直播 $dataInfo"
                    itemView.findViewById<Button>(R.id.btn).visibility = View.VISIBLE
                }
                itemView.findViewById<Button>(R.id.btn).setOnClickListener(RouteClickListener(entity))
            } else {
                itemView.findViewById<RelativeLayout>(R.id.footer).visibility = View.GONE
                timeTips = "直播已结束"
            }
            itemView.findViewById<TextView>(R.id.tv_info).text = timeTips

        }

        //下次课时间格式转化
        fun formatDate(startTime: Long, currentTime: Long): String {
            val format = SimpleDateFormat("MM月dd日")
            format.timeZone = timeZone
            val today = Date(currentTime * 1000)
            val tomorrow = Date(currentTime * 1000 + (60 * 60 * 24 * 1000).toLong())
            val start = Date(startTime * 1000)
            val next = format.format(startTime * 1000)
            return if (isSameDay(today, start)) "今天" else if (isSameDay(tomorrow, start)) "明天" else next
        }

        fun isSameDay(date: Date, date2: Date): Boolean {
            val cal1 = Calendar.getInstance(timeZone)
            cal1.time = date
            val cal2 = Calendar.getInstance(timeZone)
            cal2.time = date2
            val sameYear = cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
            val sameMonth = cal1[Calendar.MONTH] == cal2[Calendar.MONTH]
            val sameDay = cal1[Calendar.DAY_OF_MONTH] == cal2[Calendar.DAY_OF_MONTH]
            return sameYear && sameMonth && sameDay
        }

        fun formatTimeRange(start: Long, end: Long): String {
            val format = SimpleDateFormat("HH:mm")
            format.timeZone = timeZone
            return format.format(start * 1000) + " - " + format.format(end * 1000)
        }

    }

    //回调课程详细信息
    interface CourseInfoListener {
        val common: Common
        val timeConfig: TimeConfigEntity
    }

    //点击条目回调
    interface OnItemClickListener {
        fun onItemClick(item: Any)
    }

}
