/*
 * Shows a grid of subject images. Each list item becomes one inflated cell whose image view is
 * filled by ImageLoader.display2 from the item's image address. The cell's holder is cached in its
 * tag, so recycled cells skip the view lookup.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.XuankeHomeModel;

import java.util.ArrayList;
import java.util.List;

public class XuanKeSub1Adapter extends BaseAdapter
{

    private Context context;
    private List<XuankeHomeModel.SubjectsBean> dataList = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list appear once the
     * host view is told to refresh.
     */
    public XuanKeSub1Adapter(Context context, List<XuankeHomeModel.SubjectsBean> dataList)
    {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return dataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            // Inflating against the parent with attach set to false gives the cell the grid's
            // layout parameters and leaves adding it to the grid.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xuanke_sub_grid_item2, parent, false);
            holder.grid_img = convertView.findViewById(R.id.grid_img);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every call, for new and recycled cells alike, so a reused cell never keeps the
        // previous item's image.
        ImageLoader.display2(context, holder.grid_img,dataList.get(position).getImg());
        return convertView;
    }

    private class ViewHolder
    {
        private ImageView grid_img;
    }

}
