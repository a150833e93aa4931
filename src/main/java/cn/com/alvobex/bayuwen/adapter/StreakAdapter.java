/*
 * Shows a ranking list in a RecyclerView from RankBean entries passed to setData, together with a
 * type that picks which number fills the badge. onCreateViewHolder inflates item_streak and caches
 * its five child views in the ViewHolder. onBindViewHolder fills the name, the hidden position
 * number, the badge text and the avatar, which is loaded through ImageLoader. A listener set with
 * setOnItemClickLitener is attached to each row bound after it was set, and reports the row view
 * and its position.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.rank.QuestioninfoRankModel;

import java.util.ArrayList;
import java.util.List;

public class StreakAdapter extends RecyclerView.Adapter<StreakAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;

    private List<QuestioninfoRankModel.RankBean> mDatas = new ArrayList<QuestioninfoRankModel.RankBean>();
    /**
     * 0 shows the student's win count in the badge; any other value shows the battle percentage.
     */
    private int type = 0;

    public StreakAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference instead of copying it, then redraws every row; a null
     * list gives a count of zero.
     */
    public void setData(List<QuestioninfoRankModel.RankBean> list, int type) {
        mDatas = list;
        this.type = type;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_streak_position_tv;
        ImageView item_streak_head_iv;
        ImageView item_streak_ranking_img;
        TextView item_streak_name_tv;
        TextView item_streak_badge_number_tv;

        public ViewHolder(View view) {

            super(view);

        }

    }

    @Override
    public int getItemCount() {
        // Guarded because setData may store null.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The ranking image is hidden on every bind, so no row shows it whatever its rank.
        viewHolder.item_streak_ranking_img.setVisibility(View.INVISIBLE);

        // The listener is read at bind time, so one set later reaches a row only after that row is
        // bound again; the position used is also the bind-time one.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

        viewHolder.item_streak_name_tv.setText(mDatas.get(position).getName());
        // Prefixing an empty string turns the number into text, so setText does not read it as a
        // string resource id; the field is then hidden.
        viewHolder.item_streak_position_tv.setText("" + mDatas.get(position).getNumber());
        viewHolder.item_streak_position_tv.setVisibility(View.GONE);

        // For example, a win count of 12 shows "12" when type is 0, while type 1 shows
        // getBattle_per() as text instead.
        if(type == 0){
            viewHolder.item_streak_badge_number_tv.setText("" + mDatas.get(position).getStudent_win_count());
        }else {
            viewHolder.item_streak_badge_number_tv.setText("" + mDatas.get(position).getBattle_per());
        }

        ImageLoader.display(mContext,viewHolder.item_streak_head_iv,mDatas.get(position).getAvatar());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_streak, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.item_streak_position_tv = view.findViewById(R.id.item_streak_position_tv);
        viewHolder.item_streak_head_iv = view.findViewById(R.id.item_streak_head_iv);
        viewHolder.item_streak_ranking_img = view.findViewById(R.id.item_streak_ranking_img);
        viewHolder.item_streak_name_tv = view.findViewById(R.id.item_streak_name_tv);
        viewHolder.item_streak_badge_number_tv = view.findViewById(R.id.item_streak_badge_number_tv);
        return viewHolder;
    }


    /**
     * 自定义接口，用于回调条目点击事件
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
