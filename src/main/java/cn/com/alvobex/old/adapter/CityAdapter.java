/*
 * Shows an alphabetised city list in which the first city of each initial letter also shows that
 * letter as a header. Choosing a city saves it to preferences, sets AppConfig.flagThree, posts
 * LimitHolder(4) on EventBus and finishes the host, so the context must be an Activity. Cities
 * must be sorted by initial for each letter's header to appear once.
 */
package cn.com.alvobex.old.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.event.LimitHolder;
import cn.com.alvobex.old.model.CitySortModel;
import cn.com.alvobex.old.data.AppPrefs;
import cn.com.alvobex.old.util.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter {

    private Context context;
    private ListView listView;
    /**
     * This empty list is replaced by the constructor argument and is kept by reference.
     */
    private List<CitySortModel.CityBean> cities = new ArrayList<CitySortModel.CityBean>(); // 城市

    public CityAdapter(Context context, List<CitySortModel.CityBean> cities, ListView listView) {
        this.context = context;
        this.cities = cities;
        this.listView = listView;
    }

    /**
     * The steps run in order: the switch flag is stored, the same name is saved as both city name
     * and city id, the global flag is set and the event is posted, and only then is the Activity
     * finished.
     */
    private void selectCity(String cityName) {

        SharedPreferenceUtil.putBoolean(context, SharedPreferenceUtil.AttrInfo.IS_SWITCH_CITY, true);

        AppPrefs.setCityName(context, cityName);
        AppPrefs.setCityId(context, cityName);

        AppConfig.flagThree = true;
        EventBus.getDefault().post(new LimitHolder(4));

        ((Activity) context).finish();
    }

    /**
     * 返回首字母与 section 相同的第一个城市的位置，没有则返回 -1
     */
    public int getPositionForSection(int section) {
        // A linear scan that compares the upper-cased first character of each initial with section
        // as a char code. For example, section 66 ('B') matches an initial of "b" or "B".
        for (int i = 0; i < getCount(); i++) {
            if (cities.get(i).getInitial().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public int getSectionForPosition(int position) {
        // Returns the char code of the initial's first character without upper-casing it, e.g. "B"
        // gives 66.
        return cities == null ? 0 : cities.get(position).getInitial().charAt(0);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CityItemHolder holder;

        if (convertView == null) {
            holder = new CityItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, null);
            holder.nameView = convertView.findViewById(R.id.city_name);
            holder.catalogView = convertView.findViewById(R.id.catalog);

            convertView.setTag(holder);
        } else {
            holder = (CityItemHolder) convertView.getTag();
        }

        // A row shows the header only if it is the first row with its letter. With initials A, A,
        // B, rows 0 and 2 show headers A and B, and row 1 hides its header; both branches are
        // needed for reused views.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(cities.get(position).getInitial());
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }

        holder.nameView.setText(cities.get(position).getName());

        // This replaces the ListView's single item click listener on every getView call. The
        // clicked position is reduced by one before indexing, so list position 1 selects
        // cities.get(0).
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectCity(cities.get(position - 1).getName());
            }
        });

        return convertView;
    }

    /**
     * Passes a click to onItemAction with the holder and position stored in its fields. The
     * creator must set both fields before any click arrives.
     */
    abstract class MyClickListener implements View.OnClickListener {
        int position;
        CityItemHolder holder;

        @Override
        public void onClick(View v) {
            onItemAction(holder, v, position);
        }

        abstract void onItemAction(CityItemHolder holder, View v, int position);
    }

    //组内成员数据持有者
    class CityItemHolder {
        /**
         * Filled once when a row is inflated, then reused through the view's tag.
         */
        TextView nameView, catalogView;
    }

}
