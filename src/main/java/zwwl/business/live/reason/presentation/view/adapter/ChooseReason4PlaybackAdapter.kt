/*
 * Shows reason entries as rows with their text and a checked or unchecked style, and reports taps
 * to an OnItemClickListener by row position. The adapter never writes isChecked itself, so a row's
 * style changes only after the caller updates the entry and triggers a rebind, for example through
 * setReasonList.
 */
package zwwl.business.live.reason.presentation.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import zwwl.business.live.R
import zwwl.business.live.reason.data.model.ReasonDetailsEntity

class ChooseReason4PlaybackAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private val mContext: Context
    /**
     * The caller's list is stored by reference, so changes the caller makes to that same list are
     * read on the next bind.
     */
    private var reasonList: MutableList<ReasonDetailsEntity> = mutableListOf()
    private var itemClickListener: OnItemClickListener? = null

    constructor(mContext: Context) {
        this.mContext = mContext
    }

    fun setReasonList(list: MutableList<ReasonDetailsEntity>) {
        this.reasonList = list
        // Every row is rebound because the new list may differ from the old one in both size and
        // content.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return reasonList.size
    }

    fun setItemClickListener(listener: OnItemClickListener?) {
        this.itemClickListener = listener
    }


    /**
     * The cast holds because onCreateViewHolder only ever creates ReasonViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReasonViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, and parent is passed so
        // the item layout's params are applied.
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_choose_reason4_palyback, parent, false)
        return ReasonViewHolder(view)
    }

    inner class ReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            val reasonDetailsEntity: ReasonDetailsEntity = reasonList[position]
            itemView.findViewById<TextView>(R.id.item_reason_tv).text = reasonDetailsEntity.reason_content
            // itemClickListener is read at click time, so a listener set after binding still
            // receives taps, with the position captured when the row was bound.
            itemView.setOnClickListener { view -> itemClickListener?.onItemClick(position) }
            // Both branches set the radio image, background and text colour, because recycled rows
            // keep their last style; a row bound as checked and reused for an unchecked entry
            // would otherwise still look selected.
            if (reasonDetailsEntity.isChecked) {
                itemView.findViewById<ImageView>(R.id.radio).setImageResource(R.drawable.btn_select)
                itemView.findViewById<RelativeLayout>(R.id.bg).setBackgroundResource(R.drawable.reason_select_bg)
                itemView.findViewById<TextView>(R.id.item_reason_tv).setTextColor(ContextCompat.getColor(mContext, R.color.color_6d51ac))
            } else {
                itemView.findViewById<ImageView>(R.id.radio).setImageResource(R.drawable.btn_unselect)
                itemView.findViewById<RelativeLayout>(R.id.bg).setBackgroundResource(R.drawable.reason_unselect_bg)
                itemView.findViewById<TextView>(R.id.item_reason_tv).setTextColor(ContextCompat.getColor(mContext, R.color.color_2d2d2d))
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(postion: Int)
    }
}
