/*
 * Rebuilds its children from a ListAdapter whenever the adapter is set or reports a change, and
 * forwards taps with the tapped view's position. setAdapter moves the DataSetObserver from the old
 * adapter to the new one. reload drops all views and asks the adapter for each one again; for a
 * FlowCheckable adapter it also sets each child's selected state.
 */
package cn.com.alvobex.old.widget.flowLayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import cn.com.alvobex.bayuwen.widget.FlowLayout;

/**
 * The views of an adapter laid out in rows that wrap; a tap on one is reported with its position.
 * A FlowCheckable adapter marks its checked tags as selected.
 */
public class FlowTagLayout extends FlowLayout {

    private ListAdapter adapter;
    private OnTagClickListener listener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering keeps changes in the old adapter from reloading this layout.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reload();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    private void reload() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No view is recycled: convertView is always null, so every reload builds every tag
            // again.
            View child = adapter.getView(i, null, this);
            if (adapter instanceof FlowCheckable) {
                child.setSelected(((FlowCheckable) adapter).isChecked(i));
            }
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so a listener set after setAdapter still
                    // gets the taps.
                    if (listener != null) {
                        listener.onTagClick(FlowTagLayout.this, v, position);
                    }
                }
            });
            addView(child);
        }
    }
}
