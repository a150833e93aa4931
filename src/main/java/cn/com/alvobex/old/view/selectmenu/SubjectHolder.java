/*
 * Shows a two-column picker: groups on the left and, on the right, the children of the tapped
 * group, with the chosen SelectTempModel reported to a listener. setData expects a list of lists
 * where index 0 holds the groups and index p + 1 holds the children of group p. groupIndex,
 * childIndex and expandedGroupIndex are shared by the click handlers and both adapters, so a child
 * is highlighted only under the group it was picked in. createView must run before setData, which
 * uses both ListViews.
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

import java.util.ArrayList;
import java.util.List;

public class SubjectHolder extends BaseHolder<List<List<SelectTempModel>>> {

    /**
     * Example: [[A, B], [a1, a2], [b1]] gives groups A and B, with A's children at index 1 and B's
     * at index 2.
     */
    private List<List<SelectTempModel>> groupItems;
    private int groupIndex = 0;
    private int childIndex = 0;
    /**
     * Group in which childIndex was last picked. The child adapter compares it with groupIndex
     * before drawing a row in gold.
     */
    private int expandedGroupIndex = 0;

    private ListView groupListView;
    private ListView childListView;
    private GroupAdapter groupAdapter;
    private ChildAdapter childAdapter;
    private OnRightListViewItemSelectedListener listener;

    /**
     * Row view of the highlighted group, kept so the next group tap can repaint it grey. The group
     * adapter fills it first, while awaitingInitialSelection is true.
     */
    private View selectedGroupView = null;
    private boolean awaitingInitialSelection = true;

    public SubjectHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.layout_holder_subject, null);
        groupListView = view.findViewById(R.id.listView1);
        childListView = view.findViewById(R.id.listView2);
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Colours are changed on the stored view and the tapped view directly; the group
                // adapter is not notified.
                groupIndex = position;
                if (selectedGroupView != null) {
                    selectedGroupView.findViewById(R.id.ll_main).setBackgroundResource(R.color.body_bg);
                    TextView textView = selectedGroupView.findViewById(R.id.group_textView);
                    textView.setTextColor(context.getResources().getColor(R.color.gray_dark));
                }
                view.findViewById(R.id.ll_main).setBackgroundResource(R.color.white);
                TextView textView = view.findViewById(R.id.group_textView);
                textView.setTextColor(context.getResources().getColor(R.color.gold));
                selectedGroupView = view;

                // the "all" and "no limit" entries are reported directly and clear the child list
                if (groupItems.get(0).get(position).getText().equals("全部")) {
                    if (listener != null) {
                        listener.onRightItemSelected(groupItems.get(0).get(position));
                    }
                    // Swapping in an empty list with index -1 also drops the child highlight kept
                    // for any other group.
                    childAdapter.updateItems(new ArrayList<SelectTempModel>(), -1);
                    childAdapter.notifyDataSetChanged();
                } else if (groupItems.get(0).get(position).getText().equals("不限")) {
                    if (listener != null) {
                        listener.onRightItemSelected(groupItems.get(0).get(position));
                    }
                    childAdapter.updateItems(new ArrayList<SelectTempModel>(), -1);
                    childAdapter.notifyDataSetChanged();
                } else {
                    // The current childIndex is kept and is drawn gold only under
                    // expandedGroupIndex. Example: after picking child 1 of group 0, tapping group
                    // 2 shows all its children grey, and tapping group 0 again shows child 1 gold.
                    // After a label group has been tapped, childIndex is -1, so no child shows
                    // gold until another one is picked.
                    childAdapter.updateItems(groupItems.get(position + 1), childIndex);
                    childAdapter.notifyDataSetChanged();
                }
            }
        });

        childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recording expandedGroupIndex ties the child highlight to the group that was
                // shown when the child was tapped.
                childIndex = position;
                expandedGroupIndex = groupIndex;
                childAdapter.notifyDataSetChanged();
                if (listener != null) {
                    // The item comes from the shown group's child list at groupIndex + 1.
                    List<SelectTempModel> items = groupItems.get(groupIndex + 1);
                    listener.onRightItemSelected(items.get(childIndex));
                }
            }
        });

        return view;
    }

    /**
     * Example: (items, 1, 2) highlights group 1 and shows items.get(2) with row 2 in gold, since
     * expandedGroupIndex is also set to 1. Unless the chosen group is one of the two labels, items
     * must hold a child list at groupSelectedIndex + 1.
     */
    public void setData(List<List<SelectTempModel>> items, int groupSelectedIndex, int childSelectedIndex) {
        groupItems = items;
        groupIndex = groupSelectedIndex;
        childIndex = childSelectedIndex;
        expandedGroupIndex = groupSelectedIndex;

        groupAdapter = new GroupAdapter(items.get(0), groupIndex);
        // A selected label group starts with an empty child list and no selected child.
        if (groupIndex > -1 && items.get(0).get(groupIndex).getText().equals("全部")) {
            childAdapter = new ChildAdapter(new ArrayList<SelectTempModel>(), -1);
        } else if (groupIndex > -1 && items.get(0).get(groupIndex).getText().equals("不限")) {
            childAdapter = new ChildAdapter(new ArrayList<SelectTempModel>(), -1);
        } else {
            childAdapter = new ChildAdapter(items.get(groupIndex + 1), childIndex);
        }
        groupListView.setAdapter(groupAdapter);
        childListView.setAdapter(childAdapter);
    }

    public void setOnRightListViewItemSelectedListener(OnRightListViewItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnRightListViewItemSelectedListener {
        void onRightItemSelected(SelectTempModel subject);
    }

    private class GroupAdapter extends BaseAdapter {

        private List<SelectTempModel> items;

        public GroupAdapter(List<SelectTempModel> items, int selectedIndex) {
            this.items = items;
            groupIndex = selectedIndex;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new GroupViewHolder();
                view = View.inflate(context, R.layout.layout_normal_menu_item, null);
                holder.textView = (TextView) view.findViewById(R.id.group_textView);
                holder.container = view.findViewById(R.id.ll_main);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (GroupViewHolder) view.getTag();
            }

            holder.textView.setText(items.get(position).getText());
            // Both branches set background and text colour, so reused rows are fully repainted:
            // white and gold for the selected group, body background and grey for the rest.
            if (groupIndex == position) {
                holder.container.setBackgroundResource(R.color.white);
                holder.textView.setTextColor(context.getResources().getColor(R.color.gold));
                // The first time the selected row is bound, its view becomes selectedGroupView so
                // the first tap can grey it. setData does not set the flag back to true, so this
                // happens once per holder.
                if (awaitingInitialSelection) {
                    awaitingInitialSelection = false;
                    selectedGroupView = view;
                }
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.gray_dark));
                holder.container.setBackgroundResource(R.color.body_bg);
            }

            return view;
        }
    }

    private class ChildAdapter extends BaseAdapter {

        private List<SelectTempModel> items;

        public ChildAdapter(List<SelectTempModel> items, int selectedIndex) {
            this.items = items;
            childIndex = selectedIndex;
        }

        /**
         * Replaces the list and childIndex without redrawing, so callers follow it with
         * notifyDataSetChanged.
         */
        public void updateItems(List<SelectTempModel> items, int selectedIndex) {
            this.items = items;
            childIndex = selectedIndex;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ChildViewHolder();
                view = View.inflate(context, R.layout.layout_child_menu_item, null);
                holder.textView = (TextView) view.findViewById(R.id.child_textView);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ChildViewHolder) view.getTag();
            }

            holder.textView.setText(items.get(position).getText());
            // A row is gold only when it is childIndex and the shown group is the one it was
            // picked in.
            if (childIndex == position && groupIndex == expandedGroupIndex) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.gold));
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.gray_dark));
            }

            return view;
        }
    }

    private static class GroupViewHolder {
        TextView textView;
        View container;
    }

    private static class ChildViewHolder {
        TextView textView;
    }

}
