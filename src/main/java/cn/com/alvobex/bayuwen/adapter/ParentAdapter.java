/*
 * Shows a ranking list in which each row has a name, a level name, a point total, a circular
 * avatar and an avatar frame image. setData swaps in a new list and refreshes the whole view. An
 * optional click listener receives the tapped row's view and the position it was bound at.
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
import cn.com.alvobex.bayuwen.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ParentAdapter extends RecyclerView.Adapter<ParentAdapter.ViewHolder> {
    /**
     * Starts empty so the adapter can bind before setData is called. A later null is allowed
     * because getItemCount treats null as zero rows.
     */
    private List<QuestioninfoRankModel.RankBean> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;

    private Context mContext;

    public ParentAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setData(List<QuestioninfoRankModel.RankBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.item_parent_ranking_name.setText(mDatas.get(position).getName());
        viewHolder.item_parent_place.setText(mDatas.get(position).getLevel_name());
        // Appending "" turns the points into a String, so setText receives text. If getPoint
        // returns an int, passing it directly would select the overload that reads it as a string
        // resource id.
        viewHolder.item_parent_number.setText(mDatas.get(position).getPoint() + "");
        ImageLoader.displayCircle1(mContext,viewHolder.item_parent_iv,mDatas.get(position).getAvatar());
        // The frame image is loaded separately from the avatar, using its own address field.
        ImageLoader.display(mContext,viewHolder.item_parent_headwear,mDatas.get(position).getAvatar_frame());
        // Attached only when a listener exists at bind time. The position passed to the listener
        // is the one captured at this bind.
        if (mOnItemClickLitener != null) {  //刷新数据后，每个item的点击事件也需要重置，否则刷新后点击无效
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {    //设置点击
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The ViewHolder constructor stores no views, so each child view is looked up here once
        // and saved in the holder's fields.
        View view = mInflater.inflate(R.layout.item_parent, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.item_parent_iv = view.findViewById(R.id.item_parent_iv);
        viewHolder.item_parent_headwear = view.findViewById(R.id.item_parent_headwear);
        viewHolder.item_parent_ranking_name = view.findViewById(R.id.item_parent_ranking_name);
        viewHolder.item_parent_number = view.findViewById(R.id.item_parent_number);
        viewHolder.item_parent_place = view.findViewById(R.id.item_parent_place);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView item_parent_iv;
        ImageView item_parent_headwear;
        TextView item_parent_ranking_name;
        TextView item_parent_number;
        TextView item_parent_place;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Callback for a whole-row tap, receiving the row view and its bound position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
