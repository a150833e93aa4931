/*
 * Shows a points ranking. Each row has a circular avatar, a name, a point total and a level name,
 * plus a headwear image picked from the point total. setData swaps the list and refreshes;
 * onCreateViewHolder inflates item_ir and stores its views in the holder; onBindViewHolder fills a
 * row. Row clicks go to an optional listener set with setOnItemClickLitener.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.rank.QuestioninfoRankModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ImperialAdapter extends RecyclerView.Adapter<ImperialAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Starts as an empty list, so no rows show before setData.
     */
    private List<QuestioninfoRankModel.RankBean> mDatas = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    private Context mContext;

    public ImperialAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mDatas = mDatas;
        this.mContext = context;
    }

    public void setData(List<QuestioninfoRankModel.RankBean> data){
        this.mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        ImageLoader.displayCircle(mContext,viewHolder.item_imperial_ranking_iv,mDatas.get(position).getAvatar());
        viewHolder.item_imperial_ranking_name.setText(mDatas.get(position).getName());
        // Concatenating with "" routes to setText(CharSequence) instead of the int overload, which
        // TextView treats as a resource id.
        viewHolder.item_imperial_ranking_number.setText(mDatas.get(position).getPoint() + "");
        // The rank number is written, but the view is then hidden with GONE, which also removes
        // its space from the layout.
        viewHolder.item_imperial_position_tv.setText(mDatas.get(position).getNumber() + "");
        viewHolder.item_imperial_position_tv.setVisibility(View.GONE);
        viewHolder.item_imperial_ranking_place.setText(mDatas.get(position).getLevel_name());
        // Headwear tiers by points: 1600 and up gets il_one_img, 600 to 1599 gets il_two_img, and
        // 300 to 599 gets il_three_img. For example, 750 points fails the first test and passes
        // the second, giving il_two_img. Below 300 the image is made INVISIBLE, which keeps its
        // space, so the row layout does not shift.
        if (mDatas.get(position).getPoint() >= 1600) {
            viewHolder.item_imperial_headwear.setImageResource(R.drawable.il_one_img);
            // Each tier sets VISIBLE again, because a recycled holder may have been hidden by a
            // row with fewer points.
            viewHolder.item_imperial_headwear.setVisibility(View.VISIBLE);

        } else if (mDatas.get(position).getPoint() < 1600 && mDatas.get(position).getPoint() >= 600 ) {
            viewHolder.item_imperial_headwear.setImageResource(R.drawable.il_two_img);
            viewHolder.item_imperial_headwear.setVisibility(View.VISIBLE);

        }else if (mDatas.get(position).getPoint() >=300  && mDatas.get(position).getPoint() < 600) {
            viewHolder.item_imperial_headwear.setImageResource(R.drawable.il_three_img);
            viewHolder.item_imperial_headwear.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_imperial_headwear.setVisibility(View.INVISIBLE);
        }
        // The listener is read at bind time, and the click passes the position captured then.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_ir,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The ViewHolder constructor sets no fields, so all views are found here once per inflated
        // row, including the head frame that binding never touches.
        holder.item_imperial_position_tv = view.findViewById(R.id.item_imperial_position_tv);
        holder.item_imperial_ranking_head = view.findViewById(R.id.item_imperial_ranking_head);
        holder.item_imperial_ranking_iv = view.findViewById(R.id.item_imperial_ranking_iv);
        holder.item_imperial_headwear = view.findViewById(R.id.item_imperial_headwear);
        holder.item_imperial_ranking_name = view.findViewById(R.id.item_imperial_ranking_name);
        holder.item_imperial_ranking_number = view.findViewById(R.id.item_imperial_ranking_number);
        holder.item_imperial_ranking_place = view.findViewById(R.id.item_imperial_ranking_place);

        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView item_imperial_position_tv;
        FrameLayout item_imperial_ranking_head;
        CircleImageView item_imperial_ranking_iv;
        ImageView item_imperial_headwear;
        TextView item_imperial_ranking_name;
        TextView item_imperial_ranking_number;
        TextView item_imperial_ranking_place;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
