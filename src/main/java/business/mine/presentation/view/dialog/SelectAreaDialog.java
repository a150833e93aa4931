/*
 * Shows a dialog with three linked wheels for picking a province, city and district, and passes
 * the choice to OnAddressCListener when the confirm view is tapped. onCreate must run first: it
 * inflates the layout, binds the views and click handlers, then setupWheels loads provinces from
 * AddressTools and selects the first entry at every level. Turning a wheel rebuilds the levels
 * below it and resets them to their first entry, and the selected fields follow each change. Each
 * wheel's adapter reads one of the three shared lists, picked by its level.
 */
package business.mine.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import business.mine.R;

import java.util.ArrayList;

import uniform.custom.utils.AddressTools;
import uniform.custom.widget.CustomDialog;
import cn.com.alvobex.old.widget.wheel.OnWheelChangedListener;
import cn.com.alvobex.old.widget.wheel.OnWheelScrollListener;
import cn.com.alvobex.old.widget.wheel.WheelView;
import uniform.custom.widget.wheel.adapters.AbstractWheelAdapter;

public class SelectAreaDialog extends CustomDialog<SelectAreaDialog> {
    private DialogOptions options;
    private TextView cancelView;
    private TextView sureView;

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private AddressWheelAdapter provinceAdapter;
    private AddressWheelAdapter cityAdapter;
    private AddressWheelAdapter districtAdapter;
    private Context context;

    private AddressTools addressTools;
    /**
     * selectedTextSize 18 is the size of the highlighted row; highlightSelected gives every other
     * row textSize + 2, which is 14.
     */
    private int selectedTextSize = 18;
    private int textSize = 12;
    // 省级view列表
    public ArrayList<AddressTools.ProvinceModel> provinces = new ArrayList<>();
    // 市级view列表
    private ArrayList<AddressTools.CityModel> cities = new ArrayList<>();
    // 县级view列表
    private ArrayList<AddressTools.DistModel> districts = new ArrayList<>();
    private OnAddressCListener listener;
    // 显示的默认省市区，并且默认选中
    private AddressTools.ProvinceModel selectedProvince;
    private AddressTools.CityModel selectedCity;
    private AddressTools.DistModel selectedDistrict;

    public SelectAreaDialog(Context context) {
        super(context);
        this.context = context;
        // options must exist before onCreate, which reads its flags.
        options = new DialogOptions();
    }


    /**
     * Cancel closes without notifying anyone. Confirm passes the three current selections to the
     * listener, if one is set, and then closes.
     */
    private void initListener() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAddressSelected(selectedProvince, selectedCity, selectedDistrict);
                dismiss();
            }
        });
    }

    private void findViews() {
        cancelView = findViewById(R.id.tv_area_cancel);
        sureView = findViewById(R.id.tv_area_sure);

        provinceWheel = findViewById(R.id.wv_address_province);
        cityWheel = findViewById(R.id.wv_address_city);
        districtWheel = findViewById(R.id.wv_address_dist);
    }

    /**
     * Runs when the city wheel changes. It records the city at cityIndex, reloads that city's
     * districts into the same list, selects the first district and gives the district wheel a new
     * adapter starting at item 0. The city must have at least one district, since get(0) throws on
     * an empty list.
     */
    private void updateDistricts(int cityIndex) {
        selectedCity = cities.get(cityIndex);
        districts.clear();
        districts.addAll(addressTools.getDistricts(selectedCity.getCid()));
        selectedDistrict = districts.get(0);
        districtAdapter = new AddressWheelAdapter(context, null, null, districts, 0, 2);
        districtWheel.setVisibleItems(5);
        districtWheel.setViewAdapter(districtAdapter);

    }


    /**
     * Runs for the first setup and on every province change. It records the province, refills
     * cities and districts in place, selects the first city and that city's first district, and
     * gives both lower wheels new adapters starting at item 0. For example, moving to province
     * index 3 selects that province's cities.get(0) and that city's districts.get(0). A province
     * with no cities, or a first city with no districts, makes get(0) throw.
     */
    private void updateCities(int provinceIndex) {
        selectedProvince = provinces.get(provinceIndex);
        cities.clear();
        cities.addAll(addressTools.getCities(selectedProvince.getPid()));

        selectedCity = cities.get(0);
        districts.clear();
        districts.addAll(addressTools.getDistricts(selectedCity.getCid()));
        selectedDistrict = districts.get(0);
        cityAdapter = new AddressWheelAdapter(context, null,cities, null, 0, 1);
        cityWheel.setVisibleItems(5);
        cityWheel.setViewAdapter(cityAdapter);

        districtAdapter = new AddressWheelAdapter(context, null, null, districts, 0, 2);
        districtWheel.setVisibleItems(5);
        districtWheel.setViewAdapter(districtAdapter);
    }


    private void setupWheels(DialogOptions options) {
        addressTools = AddressTools.getInstance(context);
        provinces.clear();
        provinces.addAll(addressTools.getProvinces()); // get省份信息
        updateCities(0); // 更新city

        provinceAdapter = new AddressWheelAdapter(context, provinces, null,null, 0, 0);
        provinceWheel.setVisibleItems(5);
        provinceWheel.setViewAdapter(provinceAdapter);

        cityAdapter = new AddressWheelAdapter(context, null,cities, null, 0, 1);
        cityWheel.setVisibleItems(5);
        cityWheel.setViewAdapter(cityAdapter);

        districtAdapter = new AddressWheelAdapter(context, null, null, districts, 0, 2);
        districtWheel.setVisibleItems(5);
        districtWheel.setViewAdapter(districtAdapter);

        // The changing listeners keep the selection and the lower wheels in step. The scrolling
        // listeners only re-highlight, once scrolling stops, using the text at the wheel's current
        // item.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The province index comes from getCurrentItem, not newValue. The highlight uses
                // the province that updateCities has just recorded.
                updateCities(wheel.getCurrentItem());
                highlightSelected(selectedProvince.getPtxt(),provinceAdapter);
            }
        });
        provinceWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String provinceName  = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(provinceName,provinceAdapter);
            }
        });

        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDistricts(wheel.getCurrentItem());
                highlightSelected(selectedCity.getCtxt(),cityAdapter);
            }
        });
        cityWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String cityName  = (String) cityAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(cityName,cityAdapter);
            }
        });

        districtWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only the selection changes here; district is the lowest level, so nothing below
                // it is rebuilt.
                selectedDistrict = districts.get(wheel.getCurrentItem());
                highlightSelected(selectedDistrict.getDtxt(),districtAdapter);
            }
        });
        districtWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String districtName  = (String) districtAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(districtName,districtAdapter);
            }
        });
    }



    /**
     * Goes through the adapter's item views, casting each one to TextView, and enlarges any whose
     * text equals name. For example, if name is a city's text, that row becomes size 18 and every
     * other row becomes 14. Matching is by text, so rows with the same text are all enlarged.
     */
    private void highlightSelected(String name,AddressWheelAdapter addressWheelAdapter) {
        ArrayList<View> views = addressWheelAdapter.getItemViews();
        int n = views.size();
        for (int i = 0; i < n; i++) {
            TextView textView = (TextView) views.get(i);
            if (name.equals(textView.getText().toString())) {
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextSize(textSize+2);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_area_address);
        findViews();
        initListener();
        // By default both flags are true: the dialog can be cancelled, including by a touch
        // outside it.
        setCancelable(options.cancelable);
        setCanceledOnTouchOutside(options.canceledOnTouchOutside);
        // setupWheels must come after findViews, because it uses the wheel fields that findViews
        // assigns.
        setupWheels(options);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Anchors the dialog to the bottom edge, at full screen width and with a height that
            // fits its content.
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setListener(OnAddressCListener listener) {
        this.listener = listener;
    }

    /**
     * Adapter over one of the three lists: level 0 reads provinces, level 1 cities, level 2
     * districts. Any other level reports zero items and empty text. It holds the dialog's own list
     * objects, so clearing and refilling them in updateCities changes what it reads.
     */
    private class AddressWheelAdapter extends AbstractWheelAdapter {
        int level = 0;

        protected AddressWheelAdapter(Context context,
                                      ArrayList<AddressTools.ProvinceModel> provinces,
                                      ArrayList<AddressTools.CityModel> cities,
                                      ArrayList<AddressTools.DistModel> districts,
                                      int currentItem,
                                      int level) {
            super(context, R.layout.item_area_birth_year, 0, currentItem, SelectAreaDialog.this.selectedTextSize, SelectAreaDialog.this.textSize);
            this.level = level;
            this.provinces = provinces;
            this.cities = cities;
            this.districts = districts;
            setTextViewId(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            if (level == 0)
                return provinces.size();
            if (level == 1)
                return cities.size();
            if (level == 2)
                return districts.size();
            return 0;
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            return super.getItemView(index, cachedView, parent);
        }

        @Override
        protected CharSequence getItemText(int index) {
            if (level == 0) {
                return provinces.get(index).getPtxt();
            }
            if (level == 1) {
                return cities.get(index).getCtxt();
            }
            if (level == 2) {
                return districts.get(index).getDtxt();
            }
            return "";
        }

        private ArrayList<AddressTools.ProvinceModel> provinces;
        private ArrayList<AddressTools.CityModel> cities;
        private ArrayList<AddressTools.DistModel> districts;
    }

    /**
     * Receives the three models that are selected when confirm is tapped.
     */
    public interface OnAddressCListener {
        void onAddressSelected(AddressTools.ProvinceModel province, AddressTools.CityModel city, AddressTools.DistModel district);
    }


    /**
     * Default values for the two dismissal flags that onCreate applies.
     */
    private static class DialogOptions {
        boolean cancelable;
        boolean canceledOnTouchOutside;
        DialogOptions() {
            cancelable = true;
            canceledOnTouchOutside = true;
        }
    }
}
