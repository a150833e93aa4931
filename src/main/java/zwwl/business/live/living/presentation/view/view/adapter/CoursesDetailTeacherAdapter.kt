/*
 * Binds teacher entries into a RecyclerView, inflating the same header layout for every row
 * regardless of view type. Callers must assign items and context before the list is laid out,
 * because both are lateinit and are read when rows are created, counted and bound. Each bind fills
 * the name and avatar, then chooses the role label and frame from whether teacher_id is empty.
 */
package zwwl.business.live.living.presentation.view.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.com.alvobex.bayuwen.glide.ImageLoader
import service.net.model.BaseModel

import zwwl.business.live.R
import zwwl.business.live.living.data.model.coursedetail.TeacherinfoEntity

class CoursesDetailTeacherAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    lateinit var items: List<Any>

    lateinit var context: Context

    // 定义一个接口
    interface OnItemClickListener {
        fun onItemClick(item: Any)
    }

    // 点击事件
    private var itemClickListener: OnItemClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view =
            LayoutInflater.from(context).inflate(R.layout.item_coursedetail_header, parent, false)
        return TeacherViewHolder(view)

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        when (holder) {
            is TeacherViewHolder -> {
                holder.bind(position)
            }
        }

    }

    override fun getItemCount(): Int = items.size


    inner class TeacherViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        fun bind(position: Int) {

            // Entries that are not TeacherinfoEntity still occupy a row, but their views are left
            // as inflated or as last recycled.
            items[position].let { it ->
                if (it is TeacherinfoEntity ) {
                    itemView.findViewById<TextView>(R.id.tv_name).text = it.teacher_name
                    // A null or empty teacher_pic sets the default avatar, so a recycled row does
                    // not keep the previous teacher's picture.
                    if (!TextUtils.isEmpty(it.teacher_pic)) {

                        ImageLoader.getInstance().loadImage(it.teacher_pic,0, itemView.findViewById<ImageView>(R.id.iv_teacher))
                    } else {
                        itemView.findViewById<ImageView?>(R.id.iv_teacher)?.setImageResource(R.drawable.my_default_avatar)
                    }

                    // A null or empty teacher_id labels the entry as the assistant tutor with the
                    // assistant frame; any other value labels it as the main lecturer.
                    if (TextUtils.isEmpty(it.teacher_id)) {
                        itemView.findViewById<TextView>(R.id.tv_tip).text = "辅导老师"
                        itemView.findViewById<RelativeLayout>(R.id.teacher_box).background = ContextCompat.getDrawable(context, R.drawable.assistant_avator_box)

                    } else {
                        itemView.findViewById<TextView>(R.id.tv_tip).text = "主讲老师"
                        itemView.findViewById<RelativeLayout>(R.id.teacher_box).background = ContextCompat.getDrawable(context, R.drawable.main_lecturer_avator_box)

                    }

                }


            }
        }

        override fun onClick(v: View?) {
            // A null view or a null tag does nothing; a non-null tag is cast to BaseModel with no
            // type check before being passed on.
            v?.tag?.let {
                itemClickListener?.onItemClick(it as BaseModel<*>)
            }

        }

    }

}
