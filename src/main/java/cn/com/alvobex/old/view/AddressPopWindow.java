/*
 * Shows a bottom popup with three linked wheels for picking province, city and district from the
 * address data in AppConfig.addressTools. The constructor builds and shows the popup at once,
 * loads all provinces and selects the first, which fills the city and district lists with their
 * first entries. Turning the province wheel reloads cities and districts, turning the city wheel
 * reloads districts, and each change enlarges the chosen item's label. The lists are shared with
 * the adapters, so each reload changes the data the wheels read. Confirm passes the current
 * selection to the listener; both buttons close the popup.
 */
package cn.com.alvobex.old.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.widget.wheel.OnWheelChangedListener;
import cn.com.alvobex.old.widget.wheel.OnWheelScrollListener;
import cn.com.alvobex.old.widget.wheel.WheelView;
import uniform.custom.widget.wheel.adapters.AbstractWheelAdapter;

import java.util.ArrayList;

import uniform.custom.utils.AddressTools;
import uniform.custom.utils.AddressTools.CityModel;
import uniform.custom.utils.AddressTools.DistModel;
import uniform.custom.utils.AddressTools.ProvinceModel;

@SuppressLint({"NewApi", "InflateParams"})
public class AddressPopWindow implements OnClickListener {
    private Context context;
    private PopupWindow popupWindow;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView distWheel;

    private AddressAdapter provinceAdapter;
    private AddressAdapter cityAdapter;
    private AddressAdapter distAdapter;

    private ProvinceModel selectedProvince;
    private CityModel selectedCity;
    private DistModel selectedDist;
    private AddressTools addressTools;
    private OnAddressCListener listener;

    // With type 1 the district wheel is hidden, yet a district is still chosen and passed to the
    // listener.
    private int type = 0;//类型： 0 省市区  ； 1  省市

    // Passed as the last two arguments of every adapter's super constructor.
    private int itemWidth = 20;
    private int itemHeight = 12;

    public interface OnAddressCListener {
        void onAddressSelected(ProvinceModel province, CityModel city, DistModel dist);

    }

    public ArrayList<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
    // cities and dists are cleared and refilled in place on each selection, so adapters built over
    // them see the latest entries.
    private ArrayList<CityModel> cities = new ArrayList<CityModel>();
    private ArrayList<DistModel> dists = new ArrayList<DistModel>();

    public AddressPopWindow(Context context, int type, OnAddressCListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
        initView();
    }

    // Picks the province at position, reloads its cities and the first city's districts, and
    // defaults both lower selections to index 0; a province with no cities or a city with no
    // districts makes get(0) throw.
    private void onProvinceSelected(int position) {
        selectedProvince = provinces.get(position);
        cities.clear();
        cities.addAll(addressTools.getCityList(selectedProvince.getPid()));
        selectedCity = cities.get(0);
        dists.clear();
        dists.addAll(addressTools.getDistList(selectedCity.getCid()));
        selectedDist = dists.get(0);
        // New adapters over the refilled lists are installed so the city and district wheels
        // redraw with the new entries.
        cityAdapter = new AddressAdapter(context, null, cities, null, 0, 1);
        cityWheel.setVisibleItems(5);
        cityWheel.setViewAdapter(cityAdapter);

        distAdapter = new AddressAdapter(context, null, null, dists, 0, 2);
        distWheel.setVisibleItems(5);
        distWheel.setViewAdapter(distAdapter);

    }

    // Same pattern one level down: only the district list and wheel are rebuilt, and the province
    // choice stays.
    private void onCitySelected(int position) {
        selectedCity = cities.get(position);
        dists.clear();
        dists.addAll(addressTools.getDistList(selectedCity.getCid()));
        selectedDist = dists.get(0);
        distAdapter = new AddressAdapter(context, null, null, dists, 0, 2);
        distWheel.setVisibleItems(5);
        distWheel.setViewAdapter(distAdapter);
    }

    // Inflates and shows the popup before populating it; AppConfig.addressTools must be loaded and
    // hold at least one province by the time this runs.
    public void initView() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.pop_address, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.fetch_image_popup_anim);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        provinceWheel = (WheelView) contentView
                .findViewById(R.id.wv_address_province);
        cityWheel = (WheelView) contentView
                .findViewById(R.id.wv_address_city);
        distWheel = (WheelView) contentView
                .findViewById(R.id.wv_address_dist);
        if (type == 1) {
            distWheel.setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.btn_myinfo_sure).setOnClickListener(this);
        contentView.findViewById(R.id.btn_myinfo_cancel).setOnClickListener(this);
        addressTools = AppConfig.addressTools;
        provinces.clear();
        provinces.addAll(addressTools.getProvinceList());
        // Runs before the adapters are created so cities, dists and the three selections already
        // hold the first entries.
        onProvinceSelected(0);
        provinceAdapter = new AddressAdapter(context, provinces, null, null, 0, 0);
        provinceWheel.setVisibleItems(5);
        provinceWheel.setViewAdapter(provinceAdapter);
        cityAdapter = new AddressAdapter(context, null, cities, null, 0, 1);
        cityWheel.setVisibleItems(5);
        cityWheel.setViewAdapter(cityAdapter);
        distAdapter = new AddressAdapter(context, null, null, dists, 0, 2);
        distWheel.setVisibleItems(5);
        distWheel.setViewAdapter(distAdapter);

        provinceWheel.addChangingListener(
                new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // Reloads the lower levels first so selectedProvince is current when its
                        // label is highlighted.
                        onProvinceSelected(wheel.getCurrentItem());
                        highlightItem(selectedProvince.getPtxt(), provinceAdapter);
                    }
                });
        provinceWheel.addScrollingListener(
                new OnWheelScrollListener() {
                    @Override
                    public void onScrollingFinished(WheelView wheel) {
                        // After scrolling settles, the item at the final position is highlighted
                        // again; getItemText returns a String here, so the cast holds.
                        String currentObj = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
                        highlightItem(currentObj, provinceAdapter);
                    }

                    @Override
                    public void onScrollingStarted(WheelView wheel) {
                    }
                });
        cityWheel.addChangingListener(
                new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // A city change leaves the province untouched and resets only the district
                        // to its first entry.
                        onCitySelected(wheel.getCurrentItem());
                        highlightItem(selectedCity.getCtxt(), cityAdapter);
                    }
                });
        cityWheel.addScrollingListener(
                new OnWheelScrollListener() {
                    @Override
                    public void onScrollingFinished(WheelView wheel) {
                        String currentObj = (String) cityAdapter.getItemText(wheel.getCurrentItem());
                        highlightItem(currentObj, cityAdapter);
                    }

                    @Override
                    public void onScrollingStarted(WheelView wheel) {
                    }
                });
        distWheel.addChangingListener(
                new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // The district is the lowest level, so a change only records the
                        // selection.
                        selectedDist = dists.get(wheel.getCurrentItem());
                        highlightItem(selectedDist.getDtxt(), distAdapter);
                    }
                });
        distWheel.addScrollingListener(
                new OnWheelScrollListener() {
                    @Override
                    public void onScrollingFinished(WheelView wheel) {
                        String currentObj = (String) distAdapter.getItemText(wheel.getCurrentItem());
                        highlightItem(currentObj, distAdapter);
                    }

                    @Override
                    public void onScrollingStarted(WheelView wheel) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button notifies the listener; cancel or any other click just dismisses.
        if (v.getId() == R.id.btn_myinfo_sure) {
            listener.onAddressSelected(selectedProvince, selectedCity, selectedDist);
        }
        popupWindow.dismiss();
    }


    // One adapter class serves all three wheels: type 0, 1 or 2 picks the provinces, cities or
    // dists list, and the other two are passed as null.
    private class AddressAdapter extends AbstractWheelAdapter {

        int type = 0;
        ArrayList<ProvinceModel> provinces;
        ArrayList<CityModel> cities;
        ArrayList<DistModel> dists;

        protected AddressAdapter(Context context, ArrayList<ProvinceModel> provinces,
                                 ArrayList<CityModel> cities, ArrayList<DistModel> dists, int defaultPos, int type) {
            super(context, R.layout.item_birth_year, 0, defaultPos, itemWidth, itemHeight);
            this.type = type;
            this.provinces = provinces;
            this.cities = cities;
            this.dists = dists;
            setTextViewId(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            // Any other type reports zero items.
            int count = 0;
            if (type == 0) {
                count = provinces.size();
            } else if (type == 1) {
                count = cities.size();
            } else if (type == 2) {
                count = dists.size();
            }
            return count;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Returns an empty string for an unknown type; index must be inside the chosen list.
            String item = "";
            if (type == 0) {
                item = provinces.get(index).getPtxt();
            } else if (type == 1) {
                item = cities.get(index).getCtxt();
            } else if (type == 2) {
                item = dists.get(index).getDtxt();
            }
            return item;

        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            return super.getItemView(index, cachedView, parent);
        }

    }

    // Walks the item views the adapter has created and sets size 24 on those whose text equals
    // currentItem and 14 on the rest; every item view must be a TextView and currentItem must not
    // be null. Duplicate names on one wheel would all be enlarged.
    public void highlightItem(String currentItem, AddressAdapter adapter) {
        ArrayList<View> transWheel = adapter.getItemViews();
        for (int i = 0, count = transWheel.size(); i < count; i++) {
            TextView wheelText = (TextView) transWheel.get(i);
            if (currentItem.equals(wheelText.getText().toString())) {
                wheelText.setTextSize(24);
            } else {
                wheelText.setTextSize(14);
            }
        }
    }
}
