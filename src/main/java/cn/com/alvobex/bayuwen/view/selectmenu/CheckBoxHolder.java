/*
 * Drives a two-pane picker. The left list shows the group models in groupData.get(0), and the
 * right list shows the children of the clicked group, taken from the list after it. setData must
 * run before any click, because the click handlers read groupData and childAdapter. A group click
 * repaints the old and new rows through selectedView and swaps the child adapter's list. A child
 * click toggles a check flag stored on the shared SelectTempModel objects, which selectedItems
 * mirrors for the current child list. Both adapters paint rows from selectedIndex and
 * selectedItems, so all of this state lives on the holder.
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

import lib.app.base.core.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxHolder extends BaseWidgetHolder {

    public Context holderContext;

    public ListView groupListView;

    public ListView childListView;

    public List<List<SelectTempModel>> groupData;

    public GroupAdapter groupAdapter;

    public ChildAdapter childAdapter;

    /**
     * Index of the highlighted group row, which GroupAdapter.getView compares with each position;
     * setData sets it to -1, so no group row is highlighted until a click.
     */
    public int selectedIndex = 0;


    /**
     * After a child click this holds the same model objects as the shown child list (addAll copies
     * references), so setCheck here also changes the models inside groupData.
     */
    public List<SelectTempModel> selectedItems = new ArrayList<>();
    /**
     * Group row currently painted as selected, kept so the next group click can repaint it gray;
     * set by a click or once by GroupAdapter while autoSelectPending is true.
     */
    public View selectedView = null;
    /**
     * One-shot flag, cleared the first time row 0 is rendered while selectedIndex is 0.
     */
    public boolean autoSelectPending = true;
    public boolean multiSelect = true;

    public List<SelectTempModel> getSelectedItems() {
        return selectedItems;
    }
    public CheckBoxHolder(Context context) {
        super(context);
        this.holderContext = context;
    }


    // 由父类构造器调用，此时holderContext尚未赋值，故使用父类的context
    @Override
    public View createView() {
        View view= View.inflate(context, R.layout.layout_holder_subject, null);
        groupListView = view.findViewById(R.id.listView1);
        childListView = view.findViewById(R.id.listView2);

        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // Repaints the previously selected row as unselected, using the GroupItemHolder
                // that GroupAdapter stored as the row's tag.
                if(selectedView != null) {
                    selectedView.setBackgroundResource(R.color.body_bg);
                    GroupItemHolder preHolder = (GroupItemHolder) selectedView.getTag();
                    preHolder.textView.setTextColor(holderContext.getResources().getColor(R.color.gray_dark));
                }

                //列表点击事件
                view.setBackgroundResource(R.color.white);
                GroupItemHolder holder = (GroupItemHolder) view.getTag();
                holder.textView.setTextColor(holderContext.getResources().getColor(R.color.gold));
                selectedView = view;

                // A group whose text is "全部" replaces the whole selection with that single group
                // model, marked checked.
                if(groupData.get(0).get(position).getText().equals("全部")) {
                    selectedItems.clear();
                    SelectTempModel temp = groupData.get(0).get(position);
                    temp.setCheck(true);
                    selectedItems.add(temp);
                }
                // Child lists follow the group list, so group p shows groupData.get(p + 1); for
                // example, clicking group 2 shows groupData.get(3). groupData therefore needs one
                // more list than there are groups.
                childAdapter.setItems(groupData.get(position+1));
                childAdapter.notifyDataSetChanged();

            }
        });
        return view;
    }

    @Override
    public void bindData(Object data) {
        // Only forwards to the onDataBound hook; adapters are built by setData, not here.
        onDataBound((List<List<SelectTempModel>>) data);
    }
    /**
     * Needs at least two lists and a non-empty first list; the right pane starts with the children
     * of group 0, which is groupData.get(1).
     */
    public void setData(List<List<SelectTempModel>> groupData) {
        this.groupData = groupData;
        groupAdapter = new GroupAdapter(groupData.get(0));
        childAdapter = new ChildAdapter(groupData.get(1));
        groupListView.setAdapter(groupAdapter);
        childListView.setAdapter(childAdapter);
        //-1 表示尚未选中任何分组
        selectedIndex = -1;
        selectedItems.clear();
        // When the first group is "全部", its child list is emptied in place, which also changes the
        // caller's list, so the right pane starts empty.
        if(this.groupData.get(0).get(0).getText().equals("全部")) {
            this.groupData.get(1).clear();
        }

    }
    //供子类在数据绑定后处理UI展示
    public void onDataBound(List<List<SelectTempModel>> groupList) {
    }

    public class GroupAdapter extends BaseAdapter {
        public List<SelectTempModel> items;
        public GroupAdapter(List<SelectTempModel> list) {
            this.items = list;
        }
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when given and recovers its GroupItemHolder from the tag; otherwise
         * it inflates a row and stores a new holder as the tag.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            GroupItemHolder holder = null;
            if (convertView == null) {
                holder = new GroupItemHolder();
                convertView = View.inflate(context, R.layout.layout_normal_menu_item, null);
                holder.textView = convertView.findViewById(R.id.group_textView);
                holder.container = convertView.findViewById(R.id.ll_main);
                convertView.setTag(holder);
            } else {
                holder = (GroupItemHolder) convertView.getTag();
            }
            holder.textView.setText(items.get(position).getText());

            //设置背景与文字颜色：选中为白底gold色字，未选中为原背景色、灰色字
            if (selectedIndex == position) {
                holder.container.setBackgroundResource(R.color.white);
                holder.textView.setTextColor(holderContext.getResources().getColor(R.color.gold));

                //首次绑定时记录默认选中的第一项视图
                if(position == 0 && autoSelectPending) {
                    autoSelectPending = false;
                    selectedView = convertView;
                }
            } else {
                holder.textView.setTextColor(holderContext.getResources().getColor(R.color.gray_dark));
                holder.container.setBackgroundResource(R.color.body_bg);
            }
            return convertView;
        }
    }

    public static class GroupItemHolder {
        public TextView textView;
        public View     container;
    }


    public class ChildAdapter extends BaseAdapter {

        public List<SelectTempModel> items;

        public ChildAdapter(List<SelectTempModel> items) {
            this.items = items;
        }

        public void setItems(List<SelectTempModel> items) {
            this.items = items;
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
            // Inflates a fresh row on every call and ignores convertView, so each row gets its own
            // holder and a click listener bound to its own position.
            ChildItemHolder childItemHolder = new ChildItemHolder();
            View view = View.inflate(context, R.layout.layout_child_menu_item, null);
            childItemHolder.textView = view.findViewById(R.id.child_textView);
            view.setTag(childItemHolder);

            final SelectTempModel model = items.get(position);
            final ChildItemHolder itemHolder = childItemHolder;
            childItemHolder.textView.setText(model.getText());

            // Paints the row from the selectedItems entry with the same id; if no id matches, the
            // text keeps the layout's default color.
            for (int i = 0; i < selectedItems.size(); i++) {
                if(selectedItems.get(i).getId().equals(model.getId())) {
                    if(selectedItems.get(i).isCheck()) {
                        childItemHolder.textView.setTextColor(holderContext.getResources().getColor(R.color.gold));
                    } else {
                        childItemHolder.textView.setTextColor(holderContext.getResources().getColor(R.color.gray_dark));
                    }
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If selectedItems already starts with this list's first item, it is taken to
                    // mirror this list and is kept. Otherwise it is replaced by every item of the
                    // current list, so that position p in both refers to the same model. Earlier
                    // checks stay on the old list's models.
                    if(ListUtil.isNotEmpty(selectedItems) && selectedItems.get(0).getId().equals(items.get(0).getId())) {
                    } else {
                        selectedItems.clear();
                        selectedItems.addAll(items);
                    }

                    // Indexes selectedItems by the row position, which relies on the mirroring set
                    // up just above.
                    boolean isCheck = selectedItems.get(position).isCheck();
                    applyCheckState(itemHolder,!isCheck,position);
                }
            });
            return view;
        }

        /**
         * Paints the row gold when checked and gray when unchecked, and writes the flag into the
         * shared model, so getView shows the same state when rows are rebuilt.
         */
        private void applyCheckState(ChildItemHolder holder, boolean isCheck, int position) {
            if (isCheck) {
                holder.textView.setTextColor(holderContext.getResources().getColor(R.color.gold));
            } else {
                holder.textView.setTextColor(holderContext.getResources().getColor(R.color.gray_dark));
            }
            selectedItems.get(position).setCheck(isCheck);
        }
    }
    public static class ChildItemHolder {
        public TextView textView;
    }

}
