/*
 * Shows a two-pane picker: a left list of groups and a right list of the chosen group's children.
 * It is built from one list of lists, where index 0 holds the groups and index n+1 holds the
 * children of group n. createView builds both ListViews and their click handlers, and the
 * three-argument bindData then installs adapters on them, so createView has to run first. Both
 * adapters take their highlight from the holder's shared position fields, which the click handlers
 * and bindData update. A group named "全部" or "不限" is reported to the listener at once and empties
 * the right pane, while any other group only refills it; a child click reports that child.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 描述     左侧分组列表 + 右侧子项列表
 */

public class SubjectHolder extends BaseWidgetHolder<List<List<SelectTempModel>>> {
    private ListView leftListView;
    private ListView rightListView;
    private List<List<SelectTempModel>> menuData;
    private GroupAdapter leftAdapter;
    private ChildAdapter rightAdapter;
    /**
     * Index of the highlighted group in the left list; it also picks that group's children at
     * menuData index leftPosition + 1.
     */
    private int leftPosition = 0;
    /**
     * Index of the highlighted child; -1 highlights none.
     */
    private int rightPosition = 0;
    /**
     * Group that held the last chosen child. ChildAdapter highlights rightPosition only while
     * leftPosition equals this, so browsing another group shows no stale highlight.
     */
    private int savedLeftPosition = 0;//左边列表选中位置，上一次
    private int savedRightPosition = 0;//右边列表选中位置，上一次
    private OnItemSelectedListener listener;
    /**
     * Left row currently drawn as selected, kept so the next group click can paint it back to the
     * normal colors.
     */
    private View selectedView = null;
    /**
     * Lets the first getView of the selected group row record that row as selectedView, once,
     * because no click has set it yet.
     */
    private boolean autoSelect = true;
    private boolean rightAutoSelect = true;

    public SubjectHolder(Context context) {
        super(context);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(SelectTempModel model);
    }

    public void setOnRightListViewItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void clear() {

    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.layout_holder_subject, null);
        leftListView = view.findViewById(R.id.listView1);
        rightListView = view.findViewById(R.id.listView2);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int position, long arg3) {
                leftPosition = position;
                // The old row goes back to the body background and dark text before the clicked
                // row is painted white and gold and becomes selectedView.
                if (null != selectedView) {
                    selectedView.findViewById(R.id.ll_main).setBackgroundResource(R.color.body_bg);
                    TextView textView = selectedView.findViewById(R.id.group_textView);
                    textView.setTextColor(context.getResources().getColor(R.color.gray_dark));
                }
                arg1.findViewById(R.id.ll_main).setBackgroundResource(R.color.white);
                TextView textView = arg1.findViewById(R.id.group_textView);
                textView.setTextColor(context.getResources().getColor(R.color.gold));
                selectedView = arg1;
                // Groups come from menuData.get(0). A "全部" or "不限" group is itself the final
                // choice, so it goes to the listener and the right pane is emptied with no child
                // highlighted.
                if (menuData.get(0).get(position).getText().equals("全部")) {
                    if (listener != null) {
                        listener.onItemSelected(menuData.get(0).get(position));
                    }
                    rightAdapter.setItems(new ArrayList<SelectTempModel>(), -1);
                    rightAdapter.notifyDataSetChanged();
                    return;
                } else if (menuData.get(0).get(position).getText().equals("不限")) {
                    if (listener != null) {
                        listener.onItemSelected(menuData.get(0).get(position));
                    }
                    rightAdapter.setItems(new ArrayList<SelectTempModel>(), -1);
                    rightAdapter.notifyDataSetChanged();
                    return;
                } else {
                    // Children of a group sit one index later, so clicking group 2 shows
                    // menuData.get(3). rightPosition is passed through, but ChildAdapter
                    // highlights it only when this group is savedLeftPosition.
                    rightAdapter.setItems(menuData.get(position + 1), rightPosition);
                    rightAdapter.notifyDataSetChanged();
                }
            }
        });
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                // Recording savedLeftPosition ties the highlighted child to the current group, and
                // notifyDataSetChanged redraws the gold label; the child is read with the same
                // one-index offset as in the left handler.
                rightPosition = position;
                savedLeftPosition = leftPosition;
                rightAdapter.notifyDataSetChanged();
                if (listener != null) {
                    List<SelectTempModel> childData = menuData.get(leftPosition + 1);
                    listener.onItemSelected(childData.get(rightPosition));
                }
            }
        });

        return view;
    }


    /**
     * Resets both selections and their saved copies, then builds fresh adapters. With lPosition 0
     * and rPosition -1, group 0 is highlighted and, unless it is "全部" or "不限", its children
     * datas.get(1) appear with none highlighted.
     */
    public void bindData(List<List<SelectTempModel>> datas, int lPosition, int rPosition) {
        menuData = datas;
        leftPosition = lPosition;
        rightPosition = rPosition;
        savedLeftPosition = lPosition;
        savedRightPosition = rPosition;
        // GroupAdapter's constructor writes leftPosition too, with the same value.
        leftAdapter = new GroupAdapter(datas.get(0), leftPosition);
        if (leftPosition > -1 && datas.get(0).get(leftPosition).getText().equals("全部")) {
            rightAdapter = new ChildAdapter(new ArrayList<SelectTempModel>(), -1);
        } else if (leftPosition > -1 && datas.get(0).get(leftPosition).getText().equals("不限")) {
            rightAdapter = new ChildAdapter(new ArrayList<SelectTempModel>(), -1);
        } else {
            rightAdapter = new ChildAdapter(datas.get(leftPosition + 1), rightPosition);
        }
        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);

    }

    /**
     * Does nothing; data reaches this holder through the three-argument overload.
     */
    @Override
    public void bindData(List<List<SelectTempModel>> t) {

    }

    private class GroupAdapter extends BaseAdapter {
        private List<SelectTempModel> items;

        public GroupAdapter(List<SelectTempModel> items, int position) {
            this.items = items;
            // Writes the holder's field, so the group adapter, the child adapter and the click
            // handlers all share one selection state.
            leftPosition = position;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, final ViewGroup viewGroup) {
            GroupViewHolder holder = null;
            // Reuses the recycled row and its GroupViewHolder from the tag, inflating a new row
            // only when none is given.
            if (null == view) {
                holder = new GroupViewHolder();
                view = View.inflate(context, R.layout.layout_normal_menu_item, null);
                holder.label = view.findViewById(R.id.group_textView);
                holder.container = view.findViewById(R.id.ll_main);
                view.setTag(holder);
            } else {
                holder = (GroupViewHolder) view.getTag();
            }

            holder.label.setText(items.get(i).getText());

            // Each bind repaints the row in either branch, because a recycled row may still carry
            // the colors of another position.
            if (leftPosition == i) {
                holder.container.setBackgroundResource(R.color.white);
                holder.label.setTextColor(context.getResources().getColor(R.color.gold));
                if (autoSelect) {
                    autoSelect = false;
                    selectedView = view;
                }
            } else {
                holder.label.setTextColor(context.getResources().getColor(R.color.gray_dark));
                holder.container.setBackgroundResource(R.color.body_bg);
            }

            return view;
        }
    }

    private class ChildAdapter extends BaseAdapter {
        private List<SelectTempModel> items;

        public ChildAdapter(List<SelectTempModel> items, int position) {
            this.items = items;
            rightPosition = position;
        }

        /**
         * Replaces the list and the highlighted index; the caller has to call notifyDataSetChanged
         * for the ListView to redraw.
         */
        public void setItems(List<SelectTempModel> items, int position) {
            this.items = items;
            rightPosition = position;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, final ViewGroup viewGroup) {
            ChildViewHolder holder = null;
            if (null == view) {
                holder = new ChildViewHolder();
                view = View.inflate(context, R.layout.layout_child_menu_item, null);
                holder.label = view.findViewById(R.id.child_textView);
                view.setTag(holder);
            } else {
                holder = (ChildViewHolder) view.getTag();
            }

            holder.label.setText(items.get(i).getText());
            // 仅在当前左侧分组就是上次选中的分组时高亮右侧选中项
            if (rightPosition == i && leftPosition == savedLeftPosition) {
                holder.label.setTextColor(context.getResources().getColor(R.color.gold));
            } else {
                holder.label.setTextColor(context.getResources().getColor(R.color.gray_dark));
            }


            return view;
        }
    }

    /**
     * Caches the row's label and background container so getView does not search the row on each
     * bind.
     */
    private static class GroupViewHolder {
        TextView label;
        View container;
    }

    private static class ChildViewHolder {
        TextView label;
    }
}
