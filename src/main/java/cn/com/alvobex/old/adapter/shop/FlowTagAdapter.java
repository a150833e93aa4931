/*
 * Supplies tag views for a flow layout from a list that only grows. Items may be SearchTagBean or
 * ShopRuleBean.ValueBean; any other type yields a tag with no text. checkedPosition is public, set
 * by callers, and answers isChecked. selectedPosition is recorded only as a side effect of
 * getView, when it draws a ValueBean whose isselct flag is set.
 */
package cn.com.alvobex.old.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.shop.SearchTagBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopRuleBean;
import cn.com.alvobex.old.widget.flowLayout.FlowCheckable;

import java.util.ArrayList;
import java.util.List;

public class FlowTagAdapter<T> extends BaseAdapter implements FlowCheckable {
    /**
     * Starts at -1 and changes only while views are built. It holds the last drawn selected
     * ValueBean and is never reset to -1 when no drawn item is selected.
     */
    private int selectedPosition = -1;
    /**
     * Defaults to 0, so position 0 reports as checked until a caller changes it.
     */
    public int checkedPosition;

    @Override
    public boolean isChecked(int position) {
        return position == checkedPosition;
    }

    private final List<T> items;
    private final Context context;

    public FlowTagAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Appends to the existing items and never replaces them. Clearing them needs a new adapter.
     */
    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflates a fresh view on every call, ignoring the recycled view, with no parent, so each
        // tag is built from scratch.
        View tagView = LayoutInflater.from(context).inflate(R.layout.tag_item, null);
        TextView tv_tag = tagView.findViewById(R.id.tv_tag);
        T item = items.get(position);
        if (item instanceof SearchTagBean) {
            tv_tag.setText(((SearchTagBean) item).getName());
        } else if (item instanceof ShopRuleBean.ValueBean) {
            ShopRuleBean.ValueBean bean = (ShopRuleBean.ValueBean) item;
            tv_tag.setText(bean.getName());
            // Only ValueBean items get selected or unselected colors. SearchTagBean tags keep the
            // layout's default style.
            if (bean.isIsselct()) {
                selectedPosition = position;
                tv_tag.setTextColor(context.getResources().getColor(R.color.color_00a5a8));
                tv_tag.setBackgroundResource(R.drawable.xiangkuang00a5a8_15);
            } else {
                tv_tag.setTextColor(context.getResources().getColor(R.color.gray_dark));
                tv_tag.setBackgroundResource(R.drawable.f0f0f015_bg);
            }
        }
        return tagView;
    }
}
