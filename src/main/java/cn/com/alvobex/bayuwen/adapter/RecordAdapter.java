/*
 * Lists lecture records, one row per LectureBean, each drawn with a play icon, its title and an
 * optional duration. The selected lecture's row gets the blue play icon and the select colour, and
 * the others get a gray icon and the comment content colour. Taps go to an optional listener with
 * the row position.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.LectureBean;

import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder>{
    public LayoutInflater inflater;
    public List<LectureBean> lectures =new ArrayList<>();
    public OnItemClickListener itemClickListener;
    public Context context;
    public RecordAdapter(Context context,List<LectureBean> lectures){
        inflater= LayoutInflater.from(context);
        this.lectures=lectures;
        this.context=context;
    }
    @Override
    public int getItemCount() {
        return lectures.size();
    }

    /**
     * Replaces the list read by getItemCount and binding without notifying RecyclerView; the
     * reference is stored, so later changes to the caller's list show through.
     */
    public void setLectures(List<LectureBean> lectures) {
        this.lectures=lectures;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_record,parent,false);
        ViewHolder holder=new ViewHolder(view);
        holder.coverImage=view.findViewById(R.id.item_record_iv);
        holder.titleText=view.findViewById(R.id.item_record_title_tv);
        holder.durationText=view.findViewById(R.id.item_record_duration_tv);
        return  holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both branches set the icon and both text colours, so a recycled holder never keeps the
        // previous row's selection look.
        if (lectures.get(position).isSelect()){
            holder.coverImage.setImageResource(R.drawable.course_play_blue_img);
            holder.titleText.setTextColor(ResourceUtil.getColor(R.color.record_select_color));
            holder.durationText.setTextColor(ResourceUtil.getColor(R.color.record_select_color));
        }else {
            holder.coverImage.setImageResource(R.drawable.course_play_gray_img);
            holder.titleText.setTextColor(ResourceUtil.getColor(R.color.comment_content_color));
            holder.durationText.setTextColor(ResourceUtil.getColor(R.color.comment_content_color));
        }
        holder.titleText.setText(lectures.get(position).getTitle());
        // An empty or null duration hides the view with GONE, and a non-empty one must set VISIBLE
        // again because the recycled holder may have been hidden.
        if (!TextUtils.isEmpty(lectures.get(position).getDuration())){
            holder.durationText.setVisibility(View.VISIBLE);
            holder.durationText.setText(lectures.get(position).getDuration());
        }else {
            holder.durationText.setVisibility(View.GONE);
        }
        // The click listener is attached only if one is set when the row binds, and it reports the
        // position captured at bind time.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView coverImage;
        public TextView titleText;
        public TextView durationText;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * 点击事件接口回调
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
