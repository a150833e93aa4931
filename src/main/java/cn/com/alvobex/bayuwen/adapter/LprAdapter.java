/*
 * Shows a learning-progress ranking in a RecyclerView, one row per RankBean, where the caller's
 * list order decides the rank each row shows. onCreateViewHolder inflates the row and caches its
 * six views in a ViewHolder. onBindViewHolder fills them from the bean at that position: it
 * highlights the current user's row, picks a medal image or a rank number, loads the avatar and
 * builds a score summary. A listener set through setItemClickListener receives row clicks.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.RankBean;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LprAdapter extends RecyclerView.Adapter<LprAdapter.ViewHolder> {

    /**
     * The constructor and setItems store the caller's list itself, not a copy. It must be
     * non-null, since getItemCount calls size() on it.
     */
    public List<RankBean> items = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;

    /**
     * 构造方法
     */
    public LprAdapter(Context context, List<RankBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only swaps the reference; the RecyclerView redraws from the new list once the caller
     * notifies the adapter of a change.
     */
    public void setItems(List<RankBean> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_learn_progress_ranking, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rankLayout = view.findViewById(R.id.item_lp_ranking_rl);
        viewHolder.rankImage = view.findViewById(R.id.item_lp_ranking_iv);
        viewHolder.rankText = view.findViewById(R.id.item_lp_ranking_tv);

        viewHolder.headImage = view.findViewById(R.id.item_lpr_head_iv);
        viewHolder.nameText = view.findViewById(R.id.item_lpr_name_tv);
        viewHolder.progressText = view.findViewById(R.id.item_lpr_progress_tv);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // getIsme is compared with the string "1", so any other value, null included, gives white.
        // Both branches set a colour because a recycled row keeps the previous row's background.
        if ("1".equals(items.get(position).getIsme())) {
            holder.rankLayout.setBackgroundResource(R.color.ffe5c6);
        } else {
            holder.rankLayout.setBackgroundResource(R.color.white);
        }

        // Positions 0 to 2 show the first, second and third medal images and hide the number.
        // Later rows show position + 1, so position 3 shows "4". There the image is made INVISIBLE
        // rather than GONE, so it keeps its space in the row.
        switch (position) {
            case 0:
                holder.rankImage.setImageResource(R.drawable.lpr_one_img);
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.GONE);
                break;
            case 1:
                holder.rankImage.setImageResource(R.drawable.lpr_two_img);
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.GONE);
                break;
            case 2:
                holder.rankImage.setImageResource(R.drawable.lpr_three_img);
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.GONE);
                break;
            default:
                holder.rankText.setText(String.valueOf(position + 1));
                holder.rankImage.setVisibility(View.INVISIBLE);
                holder.rankText.setVisibility(View.VISIBLE);
                break;
        }
        ImageLoader.load(context, holder.headImage, items.get(position).getPic(), R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
        holder.nameText.setText(items.get(position).getName());

        // Joins score, A count and stars with their Chinese unit words; score 95, a_num 3 and
        // stars 12 give "95分3个A12星".
        StringBuffer buffer = new StringBuffer();
        buffer.append(items.get(position).getScore()).append("分").append(items.get(position).getA_num()).append("个A").append(items.get(position).getStars()).append("星");
        holder.progressText.setText(buffer.toString());

        // The handler is attached only if a listener is set when the row is bound, and it reports
        // the position captured at that bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rankLayout;
        public ImageView rankImage;
        public TextView rankText;

        public CircleImageView headImage;
        public TextView nameText;
        public TextView progressText;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public interface LprItemClickListener {
        void onItemClick(View view, int position);
    }

    public LprItemClickListener itemClickListener;

    public void setItemClickListener(LprItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
