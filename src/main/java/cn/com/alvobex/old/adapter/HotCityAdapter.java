/*
 * Grid adapter that shows each hot city's name in a hotcity_gridview_item cell. A new cell is
 * inflated and its HotCityViewHolder is stored as the view's tag. A recycled cell takes its holder
 * back from the tag, so the lookup runs once per cell. A null city list yields zero cells.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.model.CitySortModel;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {
    private List<CitySortModel.HotcityBean> cities;
    private LayoutInflater inflater;

    public HotCityAdapter(Context ctx, List<CitySortModel.HotcityBean> cities) {
        this.cities = cities;
        this.inflater = LayoutInflater.from(ctx);

    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this indexes the list directly, so it is only meaningful while the list
        // is non-null and the position is in range.
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityViewHolder holder;
        if (convertView == null) {
            holder = new HotCityViewHolder();
            // The layout is inflated without a parent, so its root layout attributes are not
            // resolved against the grid.
            convertView = inflater.inflate(R.layout.hotcity_gridview_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.hotcity_name);
            convertView.setTag(holder);
        } else {
            holder = (HotCityViewHolder) convertView.getTag();
        }
        holder.nameText.setText(cities.get(position).getName());
        return convertView;
    }

    class HotCityViewHolder {
        /**
         * Holds the cell's single text view, found once when the cell is inflated and reused on
         * every rebind.
         */
        TextView nameText;
    }

}
