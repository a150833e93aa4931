/*
 * Lists plain strings as rows in a RecyclerView and styles the first two rows apart from the rest.
 * onCreateViewHolder inflates the row and caches its views. onBindViewHolder sets the text,
 * background, arrow and divider indent by position, then wires an optional click listener.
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
import cn.com.alvobex.bayuwen.view.CircleImageView;

import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MyClassAdapter extends RecyclerView.Adapter<MyClassAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list itself; it must be non-null because getItemCount
     * calls size() on it.
     */
    public List<String> items = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;

    /**
     * 构造方法
     */
    public MyClassAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final MyClassAdapter.ViewHolder holder, final int position) {
        holder.nameText.setText(items.get(position));

        // Positions 0 and 1 get a white background and a visible arrow. From position 2 on, rows
        // are grey and the arrow is hidden but still takes its space.
        if (position > 1) {
            holder.layout.setBackgroundColor(ResourceUtil.getColor(R.color.f8f8f8));
            holder.arrowImage.setVisibility(View.INVISIBLE);
        } else {
            holder.layout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
            holder.arrowImage.setVisibility(View.VISIBLE);
        }

        // At position 1 the divider starts at the left edge. The holder saves the layout's margin
        // the first time it binds there and restores it at any other position. For example, a
        // holder bound at 1 with margin 15 gets 0, and rebound at 4 it returns to 15.
        if (position == 1) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
            if (holder.lineLeftMargin == null) holder.lineLeftMargin = lp.leftMargin;
            lp.leftMargin = 0;
            holder.line.setLayoutParams(lp);
        } else if (holder.lineLeftMargin != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
            lp.leftMargin = holder.lineLeftMargin;
            holder.line.setLayoutParams(lp);
        }

        // The handler is attached only when a listener is set at bind time, and it reports the
        // position captured then.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public MyClassAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_class, parent, false);
        MyClassAdapter.ViewHolder viewHolder = new MyClassAdapter.ViewHolder(view);
        viewHolder.layout = view.findViewById(R.id.item_mc_layout);
        viewHolder.headImage = view.findViewById(R.id.item_mc_head_iv);
        viewHolder.nameText = view.findViewById(R.id.item_mc_name_tv);
        viewHolder.arrowImage = view.findViewById(R.id.item_mc_arrow_iv);
        viewHolder.line = view.findViewById(R.id.item_mc_line);

        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public CircleImageView headImage;
        public TextView nameText;
        public ImageView arrowImage;
        public View line;
        /**
         * Null until this holder first binds at position 1; from then on it holds the divider's
         * inflated left margin.
         */
        public Integer lineLeftMargin;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public interface MyClassItemClickListener {
        void onItemClick(View view, int position);
    }

    public MyClassItemClickListener itemClickListener;

    public void setItemClickListener(MyClassItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
