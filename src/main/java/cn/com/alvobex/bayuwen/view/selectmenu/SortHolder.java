/*
 * Wraps a ListView of SelectTempModel rows that serves as one drop-down list. createView inflates
 * the list and wires row clicks, and setItems installs a fresh SortAdapter over the given list.
 * The row at selectedPosition is drawn in gold and the rest in gray. A click moves that position,
 * redraws the rows and hands the clicked item to the registered listener. selectedPosition lives
 * on the holder and the inner adapter reads and writes that same field, so both agree on the
 * highlighted row.
 */
package cn.com.alvobex.bayuwen.view.selectmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;

import java.util.List;

/**
 * 分类过滤view
 * 完成排序分类操作
 */
public class SortHolder extends BaseWidgetHolder<List<SelectTempModel>> {
    public ListView listView;
    public SortAdapter adapter;
    public List<SelectTempModel> items;
    /**
     * Written by setItems, by the adapter's constructor and setItems, and by row clicks; read by
     * getView.
     */
    public int selectedPosition;

    public SortHolder(Context context) {
        super(context);
    }

    /**
     * 接口回调选中的参数
     * 通过 setOnSortInfoSelectedListener(OnSortInfoSelectedListener listener);
     * 来设置
     */
    public OnSortInfoSelectedListener itemListener;

    /**
     * 返回填充的view
     */
    @Override
    public View createView() {
        // Inflated with no parent. The caller that adds this view supplies its layout size.
        View view = View.inflate(context, R.layout.layout_holder_sort, null);
        listView = view.findViewById(R.id.listView1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position before notifyDataSetChanged so the redraw moves the gold
                // highlight, then reports the item from the same list the adapter shows.
                selectedPosition = position;
                adapter.notifyDataSetChanged();
                if (itemListener != null) {
                    itemListener.onItemSelected(items.get(selectedPosition));
                }
            }
        });
        return view;
    }

    /**
     * Does nothing; data arrives through setItems instead.
     */
    @Override
    public void bindData(List<SelectTempModel> data) {

    }

    /**
     * 分类item 填充数据 同时为ListView设置Adapter
     */
    public void setItems(List<SelectTempModel> items, int selectedPosition) {
        // Keeps the caller's list itself, so later changes the caller makes to that list affect
        // these rows. listView is assigned only in createView, so that must have run before this
        // call.
        this.items = items;
        this.selectedPosition = selectedPosition;
        adapter = new SortAdapter(items, this.selectedPosition);
        listView.setAdapter(adapter);
    }

    /**
     * 设置监听 实现接口 OnSortInfoSelectedListener
     */
    public void setOnSortInfoSelectedListener(OnSortInfoSelectedListener listener) {
        this.itemListener = listener;
    }

    /**
     * 接口回调选中的参数
     */
    public interface OnSortInfoSelectedListener {
        void onItemSelected(SelectTempModel child);
    }


    public class SortAdapter extends BaseAdapter {
        public List<SelectTempModel> items;

        public SortAdapter(List<SelectTempModel> items, int selectedPosition) {
            this.items = items;
            // Writes the outer holder's field, which getView reads.
            SortHolder.this.selectedPosition = selectedPosition;
        }

        /**
         * Does not call notifyDataSetChanged, so the rows are redrawn only when the caller
         * notifies the adapter.
         */
        public void setItems(List<SelectTempModel> items, int selectedPosition) {
            this.items = items;
            SortHolder.this.selectedPosition = selectedPosition;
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
            // A row's id is simply its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so the label lookup
            // happens only when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.layout_child_menu_item, null);
                holder.label = convertView.findViewById(R.id.child_textView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.label.setText(items.get(position).getText());
            // Only the row whose position equals selectedPosition turns gold; every other row is
            // reset to gray because recycled rows may still carry gold.
            if (selectedPosition == position) {
                holder.label.setTextColor(context.getResources().getColor(R.color.gold));
            } else {
                holder.label.setTextColor(context.getResources().getColor(R.color.gray_dark));
            }
            return convertView;
        }
    }

    /**
     * 列表视图的持有者
     */
    public static class ViewHolder {
        public TextView label;
    }
}
