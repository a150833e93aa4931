/*
 * Feeds tag views to a flow layout from a growable list of items. Each position gets a newly
 * inflated tag_item view, filled from either a search tag or a shop rule value. Rule values are
 * styled as selected or unselected from their own flag, and drawing a selected one records its
 * position. A separate checked position, set by the caller, answers FlowCheckable's isChecked.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.bean.shop.SearchTagBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopRuleBean;

import cn.com.alvobex.old.widget.flowLayout.FlowCheckable;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter  implements FlowCheckable {

    public final List<T> items;
    public final Context context;
    /**
     * This defaults to 0, so isChecked(0) is true until the caller sets another position.
     */
    public int checkedPosition;
    /**
     * This changes only when getView draws a selected rule value. It holds the last such position
     * drawn, or -1 if none has been drawn yet.
     */
    public int selectedPosition = -1;

    public TagAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<T>();

    }

    /**
     * The list is cleared first, and addItems then sends the single change notification.
     */
    public void replaceItems(List<T> newItems) {
        this.items.clear();

        this.addItems(newItems);
    }

    /**
     * This appends to the existing items. A null list makes addAll throw.
     */
    public void addItems(List<T> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call. Because the parent is null, the root's layout
        // parameters from XML are not applied.
        View root = LayoutInflater.from(context).inflate(R.layout.tag_item, null);
        TextView textView = root.findViewById(R.id.tv_tag);
        // Convert item to custom tag here
        T item = this.items.get(position);
        // The item's runtime type picks the binding. Items of any other type leave the inflated
        // text view unfilled.
        if (item instanceof SearchTagBean) {
            textView.setText(((SearchTagBean) item).getName());
        }else if (item instanceof ShopRuleBean.ValueBean){
            ShopRuleBean.ValueBean value = (ShopRuleBean.ValueBean) item;

            textView.setText(((ShopRuleBean.ValueBean) item).getName());

            // The isIsselct flag on the value alone decides the styling. The adapter's own
            // checkedPosition plays no part here.
            if (value.isIsselct()){
                selectedPosition = position;
                textView.setTextColor(context.getResources().getColor(R.color.color_00a5a8));
                textView.setBackgroundResource(R.drawable.xiangkuang00a5a8_15);
            }else {
                textView.setTextColor(context.getResources().getColor(R.color.gray_dark));
                textView.setBackgroundResource(R.drawable.f0f0f015_bg);
            }
        }
        return root;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    @Override
    public boolean isChecked(int position) {
        return position==checkedPosition;
    }
}
