/*
 * Shows a selectable list of course terms, one card per TermBean with its course title, teacher,
 * start time, a season picture and a selection mark. Season and selection arrive as numeric
 * strings that are parsed and switched on to pick drawables. A selected term gets the green border
 * and a visible check image. Taps go to an optional listener with the row position.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.TermBean;

import java.util.ArrayList;
import java.util.List;

public class SeasonChangeCourseAdapter extends RecyclerView.Adapter<SeasonChangeCourseAdapter.ViewHolder> {
    public LayoutInflater inflater;
    public List<TermBean> terms =new ArrayList<>();
    public OnItemClickListener itemClickListener;
    public Context context;
    public SeasonChangeCourseAdapter(Context context,List<TermBean> terms){
        inflater= LayoutInflater.from(context);
        this.terms=terms;
        this.context=context;
    }
    @Override
    public int getItemCount() {
        return terms.size();
    }

    /**
     * Replaces the term list without notifying RecyclerView; getItemCount and binding read it from
     * then on.
     */
    public void setTerms(List<TermBean> terms) {
        this.terms=terms;
    }

    @Override
    public SeasonChangeCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.quarter_changecourse_item_layout,parent,false);
        SeasonChangeCourseAdapter.ViewHolder holder=new SeasonChangeCourseAdapter.ViewHolder(view);
        holder.seasonLayout=view.findViewById(R.id.season_layout);
        holder.courseNameText=view.findViewById(R.id.item_season_course_name);
        holder.teacherNameText=view.findViewById(R.id.item_season_teacher_name);
        holder.dateText=view.findViewById(R.id.item_season_date_tv);
        holder.weatherImage=view.findViewById(R.id.item_season_weather_iv);
        holder.selectImage=view.findViewById(R.id.item_season_select_iv);
        return  holder;
    }

    @Override
    public void onBindViewHolder(final SeasonChangeCourseAdapter.ViewHolder holder, final int position) {
        holder.courseNameText.setText(terms.get(position).getTitel());
        // The teacher and time labels are prefixed in Chinese, and the getStart_at string is shown
        // as it comes.
        holder.teacherNameText.setText("老师:"+terms.get(position).getTname());
        holder.dateText.setText("时间:"+terms.get(position).getStart_at());

        // Term 1 to 4 picks the spring, summer, autumn or winter picture, e.g. "3" shows the
        // autumn image; an empty or other value sets nothing, so a recycled card keeps its
        // previous picture.
        String season=terms.get(position).getTerm();
        if (!TextUtils.isEmpty(season)){
            // Integer.valueOf throws NumberFormatException on a non-numeric string, so a term that
            // is present must be digits.
            switch (Integer.valueOf(season)){
                case 1:
                    holder.weatherImage.setImageResource(R.drawable.spring_default_img);
                    break;
                case 2:
                    holder.weatherImage.setImageResource(R.drawable.summer_default_img);
                    break;
                case 3:
                    holder.weatherImage.setImageResource(R.drawable.autumn_default_img);
                    break;
                case 4:
                    holder.weatherImage.setImageResource(R.drawable.winter_default_img);
                    break;
            }
        }
        // "1" marks the chosen term with the green border and check image, and "0" gives the gray
        // border and hides the check; any other value leaves the holder as it was last bound.
        String isSelected=terms.get(position).getIsselected();
        if (!TextUtils.isEmpty(isSelected)){
            switch (Integer.valueOf(isSelected)){
                case 0:
                    holder.seasonLayout.setBackgroundResource(R.drawable.quarter_gray_gray_xiankuang);
                    holder.selectImage.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.seasonLayout.setBackgroundResource(R.drawable.green_white_xiankuang);
                    holder.selectImage.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Attached only when a listener exists at bind time, and it reports the position captured
        // at bind time.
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
        public RelativeLayout seasonLayout;
        public TextView courseNameText;
        public TextView teacherNameText;
        public TextView dateText;
        public ImageView weatherImage;
        public ImageView selectImage;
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

    public void setItemClickListener(SeasonChangeCourseAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
