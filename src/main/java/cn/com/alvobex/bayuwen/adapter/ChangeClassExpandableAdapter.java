/*
 * Sets up a grouped RecyclerView adapter, built on GroupedRecyclerViewAdapter, in which each group
 * has a header inflated from changeclass_head_item, children from changeclass_child_item, and no
 * footer. getGroupCount and getChildrenCount both return zero, and the bind methods leave their
 * holders untouched, so setData only asks the base class to redraw. Collapsing goes through
 * collapseGroup, which picks a child-removal notice when animated and a full refresh otherwise.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.ErrorCollectModel;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

public class ChangeClassExpandableAdapter extends GroupedRecyclerViewAdapter {



    public ChangeClassExpandableAdapter(Context context) {
        super(context);

    }

    public void setData(List<ErrorCollectModel.WrongBean> datas, int pagenum){
        notifyDataChanged();
    }

    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Both branches yield zero, so the value from isExpand does not change the child count.
        if (isExpand(groupPosition)){
            return 0;
        }else{
            return 0;
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.changeclass_head_item;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.changeclass_child_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

    }

    //判断组是否可以展开和折叠
    public boolean isExpand(int groupPosition) {
        return true;
    }

    //展开
    public void expandGroup(int groupPosition) {
        // The one-argument form runs without animation.
        expandGroup(groupPosition, false);
    }

    public void expandGroup(int groupPosition, boolean animate) {
    }

    //折叠
    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    public void collapseGroup(int groupPosition, boolean animate) {
        // With animation the library is told that this group's children were removed so it can
        // animate them out; without it, the whole list is rebound.
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }
}
