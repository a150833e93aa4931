/*
 * Shows a ranking list where each row has a circular avatar, a name and three counts: gold, silver
 * and integral. setData replaces the list and refreshes. onCreateViewHolder inflates item_fortune
 * and looks up all the row views once, and onBindViewHolder fills them for each position. An
 * optional listener set through setOnItemClickLitener receives row clicks.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.rank.QuestioninfoRankModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FortuneAdapter extends RecyclerView.Adapter<FortuneAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Starts empty, so getItemCount returns 0 before setData is called.
     */
    private List<QuestioninfoRankModel.RankBean> mDatas = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    private Context mContext;

    public FortuneAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Stores the given list by reference; getItemCount calls size on it, so it must not be null.
     */
    public void setData(List<QuestioninfoRankModel.RankBean> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.item_fortune_name.setText(mDatas.get(position).getName());
        ImageLoader.displayCircle(mContext, viewHolder.item_fortune_iv, mDatas.get(position).getAvatar());
        // Concatenating with "" makes the String overload of setText run; TextView's int overload
        // would treat a number as a string resource id.
        viewHolder.gold_number.setText("" + mDatas.get(position).getGold());
        viewHolder.silver_number.setText("" + mDatas.get(position).getSilver());
        viewHolder.zgw_number.setText("" + mDatas.get(position).getIntegral());
        // The listener is read at bind time, so it should be set before binding; the click reports
        // the position captured at this bind, not a current adapter position.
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
        View view = mInflater.inflate(R.layout.item_fortune,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The ViewHolder constructor sets no fields, so every view is looked up here right after
        // inflating.
        holder.item_fortune_iv = view.findViewById(R.id.item_fortune_iv);
        holder.item_fortune_name = view.findViewById(R.id.item_fortune_name);
        holder.gold_number = view.findViewById(R.id.gold_number);
        holder.silver_number = view.findViewById(R.id.silver_number);
        holder.zgw_number = view.findViewById(R.id.zgw_number);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView item_fortune_iv;
        TextView item_fortune_name;
        TextView gold_number;
        TextView silver_number;
        TextView zgw_number;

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
