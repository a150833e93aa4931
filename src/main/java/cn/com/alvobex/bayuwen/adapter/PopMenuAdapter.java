/*
 * Fills a popup menu RecyclerView. Each ServiceFunctionBean supplies an icon resource id and a
 * name, which are bound into an item_pop_menu row whose two child views are cached in ViewHolder.
 * A tap on a row is forwarded with its bound position to the OnItemClickListener, if one was set
 * before that row was bound.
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
import cn.com.alvobex.bayuwen.bean.ServiceFunctionBean;

import java.util.ArrayList;
import java.util.List;

public class PopMenuAdapter extends RecyclerView.Adapter<PopMenuAdapter.ViewHolder> {
    /**
     * Points at the caller's list after construction; getItemCount and onBindViewHolder read it
     * directly.
     */
    public List<ServiceFunctionBean> items = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    public LayoutInflater inflater;
    public Context context;

    public PopMenuAdapter(Context context, List<ServiceFunctionBean> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the reference only; the caller must notify the adapter for the menu to redraw.
     */
    public void setItems(List<ServiceFunctionBean> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_pop_menu, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        holder.iconView = itemView.findViewById(R.id.item_pop_menu_iv);
        holder.nameView = itemView.findViewById(R.id.item_pop_menu_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ServiceFunctionBean bean = items.get(position);
        // getImageId is passed as a drawable resource id, so it must name a resource that exists
        // in the app.
        holder.iconView.setImageResource(bean.getImageId());
        holder.nameView.setText(bean.getName());

        // The listener is checked at bind time, so one registered later reaches a row only after
        // that row is bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
