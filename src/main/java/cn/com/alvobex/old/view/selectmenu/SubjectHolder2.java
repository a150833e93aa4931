/*
 * Drives a two-pane picker: the left list shows group labels from the first inner list, and
 * clicking group i fills the right list with inner list i + 1. The holder keeps three pieces of
 * shared state: selectedGroup and selectedGroupView for the highlighted group, and checkedItems
 * for the child list last toggled. The click handlers read groups and childAdapter, so setData
 * must run before the user can click a row. Toggling a child writes the check flag onto the models
 * themselves, so the caller's data carries the selection.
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
import cn.com.alvobex.old.util.CommonUtil2;

import java.util.ArrayList;
import java.util.List;

public class SubjectHolder2 extends BaseHolder<List<List<SelectTempModel>>> {
    private Context context7;
    private ListView groupListView;
    private ListView childListView;
    private GroupAdapter groupAdapter;
    private ChildAdapter childAdapter;
    /**
     * Index into groups.get(0) of the highlighted group row; setData sets it to -1, so no row is
     * highlighted after new data arrives.
     */
    private int selectedGroup = 0; // item的position
    /**
     * Holds the same model objects as one child list. Positions match the shown list only after a
     * child click has copied that list in.
     */
    private List<SelectTempModel> checkedItems = new ArrayList<>(); // 选中的实体类
    /**
     * Index 0 holds the group labels and index i + 1 holds the children of group i, so this needs
     * one more inner list than there are groups.
     */
    private List<List<SelectTempModel>> groups;
    /**
     * Row currently painted as selected, kept so the next group click can paint it back to the
     * default look.
     */
    private View selectedGroupView = null;
    // remembers the first group row as the selected view only once
    private boolean firstBind = true;

    private static class GroupHolder {
        TextView label;
        View background;
    }

    private static class ChildHolder {
        TextView label;
    }

    public SubjectHolder2(Context context) {
        super(context);
        // context7 is still null while createView runs from the base constructor. It is only read
        // later, inside click handlers and adapters.
        this.context7 = context;
    }

    @Override
    public View createView() {
        // Uses the inherited context, which the base constructor sets before it calls createView.
        View view = View.inflate(context, R.layout.layout_holder_subject, null);
        groupListView = view.findViewById(R.id.listView1);
        childListView = view.findViewById(R.id.listView2);
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                selectedGroup = position;
                // Paints the previous row back to the default colors before the new row is painted
                // gold on white.
                if (selectedGroupView != null) {
                    selectedGroupView.setBackgroundResource(R.color.body_bg);
                    ((GroupHolder) selectedGroupView.getTag()).label.setTextColor(context7.getResources().getColor(R.color.gray_dark));
                }
                //选中当前点击view
                view.setBackgroundResource(R.color.white);
                ((GroupHolder) view.getTag()).label.setTextColor(context7.getResources().getColor(R.color.gold));
                selectedGroupView = view;
                // When the clicked group's label is "全部", the checked list becomes only that group
                // model, marked checked. For example, clicking a "全部" row at position 0 leaves
                // checkedItems as [that model].
                if (groups.get(0).get(position).getText().equals("全部")) {
                    checkedItems.clear();
                    SelectTempModel model = groups.get(0).get(position);
                    model.setCheck(true);
                    checkedItems.add(model);
                }
                // Clicking group 2 shows groups.get(3). The adapter keeps a reference to that list
                // rather than a copy.
                childAdapter.setItems(groups.get(position + 1));
                childAdapter.notifyDataSetChanged();
            }

        });

        return view;
    }

    public List<SelectTempModel> getCheckedItems() {
        return checkedItems;
    }

    public void setData(List<List<SelectTempModel>> data) {
        this.groups = data;
        // New adapters are built on every call. The child list starts on data.get(1), which
        // belongs to group 0.
        groupAdapter = new GroupAdapter(data.get(0));
        childAdapter = new ChildAdapter(data.get(1));
        groupListView.setAdapter(groupAdapter);
        childListView.setAdapter(childAdapter);
        selectedGroup = -1;
        checkedItems.clear();
        // When the first group is labelled "全部", its child list is emptied in place. That empties
        // the caller's list, and the right pane, now bound to that same list, shows nothing.
        // data.get(0) must be non-empty or this call throws.
        if (groups.get(0).get(0).getText().equals("全部")) {
            groups.get(1).clear();
        }
    }

    private class GroupAdapter extends BaseAdapter {

        private List<SelectTempModel> items;

        public GroupAdapter(List<SelectTempModel> list) {
            items = list;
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
            GroupHolder holder;
            View view;
            if (convertView != null) {
                view = convertView;
                holder = (GroupHolder) view.getTag();
            } else {
                holder = new GroupHolder();
                view = View.inflate(context, R.layout.layout_normal_menu_item, null);
                holder.label = (TextView) view.findViewById(R.id.group_textView);
                holder.background = view.findViewById(R.id.ll_main);
                view.setTag(holder);
            }

            holder.label.setText(items.get(position).getText());

            // selectedGroupView follows whichever row is bound to the selected position, so a
            // recycled row that is rebound still gets unpainted on the next click.
            if (selectedGroup == position) {
                //group item被选中
                holder.background.setBackgroundResource(R.color.white);
                holder.label.setTextColor(context7.getResources().getColor(R.color.gold));
                selectedGroupView = view;
                if (position == 0 && firstBind) {
                    firstBind = false;

                    selectedGroupView = view;
                }
            } else {
                //group item默认未选中时的状态
                holder.label.setTextColor(context7.getResources().getColor(R.color.gray_dark));
                holder.background.setBackgroundResource(R.color.body_bg);
            }

            return view;
        }

    }

    private class ChildAdapter extends BaseAdapter {

        private List<SelectTempModel> items;

        public ChildAdapter(List<SelectTempModel> list) {
            items = list;
        }

        /**
         * Colors the label and stores the flag on checkedItems.get(position). This is correct only
         * because the click handler first makes checkedItems the list currently shown, so position
         * points to the same model.
         */
        private void setItemChecked(ChildHolder holder, boolean isChecked, int position) {
            if (isChecked) {
                holder.label.setTextColor(context7.getResources().getColor(R.color.gold));
            } else {
                holder.label.setTextColor(context7.getResources().getColor(R.color.gray_dark));
            }
            checkedItems.get(position).setCheck(isChecked);

        }

        public void setItems(List<SelectTempModel> list) {
            this.items = list;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each bind inflates a fresh row with its own holder and
            // click listener.
            final ChildHolder holder = new ChildHolder();
            View view = View.inflate(context, R.layout.layout_child_menu_item, null);

            holder.label = (TextView) view.findViewById(R.id.child_textView);
            view.setTag(holder);

            final SelectTempModel model = items.get(position);
            holder.label.setText(model.getText());

            // Rows are matched to checked items by id. A row with no match keeps the layout's
            // default text color.
            for (int i = 0; i < checkedItems.size(); i++) {
                if (checkedItems.get(i).getId().equals(model.getId())) {
                    if (checkedItems.get(i).isCheck()) {
                        holder.label.setTextColor(context7.getResources().getColor(R.color.gold));
                    } else {
                        holder.label.setTextColor(context7.getResources().getColor(R.color.gray_dark));
                    }
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checked items are replaced by this list when they belong to another group
                    if (!(CommonUtil2.isNotEmpty(checkedItems) && checkedItems.get(0).getId().equals(items.get(0).getId()))) {
                        checkedItems.clear();
                        checkedItems.addAll(items);
                    }
                    // Flips the current flag, so tapping the same row twice checks it and then
                    // unchecks it.
                    boolean b = checkedItems.get(position).isCheck();
                    setItemChecked(holder, !b, position);
                }
            });

            return view;
        }
    }
}
