/*
 * Shows one list of SelectTempModel items, draws the selected row in gold and reports each tapped
 * item to a listener. createView inflates the layout and keeps the ListView, and setItems then
 * installs a new adapter over the given list, so createView must run before setItems. The holder
 * and its adapter share selectedIndex and the item list.
 */
package cn.com.alvobex.old.view.selectmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.view.selectmenu.SelectTempModel;
import cn.com.alvobex.old.R;

import java.util.List;

public class SortHolder extends BaseHolder<List<SelectTempModel>> {

    /**
     * Index of the row drawn in gold, set both by setItems and by each tap.
     */
    private int selectedIndex;
    private List<SelectTempModel> items;
    private ListView listView;
    private SortAdapter adapter;
    private OnSortInfoSelectedListener sortListener;

    public SortHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.layout_holder_sort, null);
        listView = view.findViewById(R.id.listView1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored and the list redrawn before the listener is called, so the
                // highlight moves to the tapped row first.
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                if (sortListener != null) {
                    sortListener.onSortInfoSelected(items.get(selectedIndex));
                }
            }
        });
        return view;
    }

    /**
     * Keeps a reference to items rather than a copy and builds a new adapter on every call.
     * selectedIndex 0 marks the first row, and an index outside the list marks none.
     */
    public void setItems(List<SelectTempModel> items, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        adapter = new SortAdapter(items, this.selectedIndex);
        listView.setAdapter(adapter);
    }

    public void setOnSortInfoSelectedListener(OnSortInfoSelectedListener listener) {
        sortListener = listener;
    }

    public interface OnSortInfoSelectedListener {
        void onSortInfoSelected(SelectTempModel subject);
    }

    private class SortAdapter extends BaseAdapter {

        private List<SelectTempModel> items;

        public SortAdapter(List<SelectTempModel> items, int selectedIndex) {
            this.items = items;
            SortHolder.this.selectedIndex = selectedIndex;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are reused through the tag holder, so the colour is set on every bind; otherwise a
         * reused row could keep gold from another position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SortItemHolder holder;
            View view;
            if (convertView == null) {
                holder = new SortItemHolder();
                view = View.inflate(context, R.layout.layout_child_menu_item, null);
                holder.textView = (TextView) view.findViewById(R.id.child_textView);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (SortItemHolder) view.getTag();
            }

            holder.textView.setText(items.get(position).getText());
            if (selectedIndex == position) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.gold));
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.gray_dark));
            }

            return view;
        }
    }

    private static class SortItemHolder {
        TextView textView;
    }

}
