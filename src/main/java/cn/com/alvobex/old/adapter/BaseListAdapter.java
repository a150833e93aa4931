/*
 * Base for RecyclerView adapters that hold a list of items, the context, and a LayoutInflater
 * built from that context. Subclasses create and bind their own holders and call bindItemListeners
 * while binding, so that taps and long presses reach the shared OnItemClickListener with the row's
 * position. The listener has to be set before rows are bound, because bindItemListeners attaches
 * nothing while it is null.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.listener.OnItemClickListener;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> items;

    protected Context context;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public OnItemClickListener itemClickListener;

    /**
     * The position is captured when the row is bound, so the callbacks report the position the row
     * had at bind time.
     */
    protected void bindItemListeners(final View itemView, final int position) {
        if (null != itemClickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemSelected(v, position);
                    // Returning false leaves the long press unconsumed, so it can still be handled
                    // after onItemSelected runs.
                    return false;
                }
            });
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (null != items) {
            return items.size();
        } else {
            return 0;
        }
    }
}
