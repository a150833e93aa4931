/*
 * Supplies hot city names to a grid. Each cell is hotcity_gridview_item, with one text view set to
 * the city name.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.CitySortModel;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {
    private List<CitySortModel.HotcityBean> cityEntities ;
    private LayoutInflater inflater;

    public HotCityAdapter(Context context, List<CitySortModel.HotcityBean> data) {
        this.cityEntities = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so no position is ever requested from it.
        return cityEntities == null ? 0 : cityEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return cityEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated and its holder stored as the view's tag; a reused cell gets its
        // holder back from the tag, skipping findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.hotcity_gridview_item, null);
            holder.hotcityName = convertView.findViewById(R.id.hotcity_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.hotcityName.setText(cityEntities.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView hotcityName;
    }
}
