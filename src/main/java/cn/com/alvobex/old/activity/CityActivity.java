/*
 * Lets the user pick a city, either the one found by a one-shot Tencent location fix or one from
 * the server's hot-city grid, and then closes. setupView wires the views, shows a loading state,
 * then starts both the location request and the CitySortRequest. The location callback fills the
 * header's city label, while the request result sorts the city list by initial and attaches the
 * hot-city grid, header and list adapter. Picking a city writes it to AppPrefs and
 * SharedPreferenceUtil, sets AppConfig.flagThree, posts a LimitHolder event on EventBus and
 * finishes. Location updates are removed after the first callback and again in onStop.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.CityAdapter;
import cn.com.alvobex.old.adapter.HotCityAdapter;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.api.CitySortRequest;
import cn.com.alvobex.old.data.AppPrefs;
import cn.com.alvobex.old.event.LimitHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.CitySortModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.SharedPreferenceUtil;
import cn.com.alvobex.old.view.PinyinComparator;
import cn.com.alvobex.bayuwen.view.SideBar;
import cn.com.alvobex.old.widget.NoScrollGridView;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import uniform.custom.widget.CommonPaddingView;

public class CityActivity extends BaseActivity implements TencentLocationListener {

    private ListView cityListView;
    private TextView dialogView;
    private SideBar sideBar;

    private View headerView;
    private TextView cityNameView;
    private NoScrollGridView hotCityGrid;

    private TextView nowCityView;
    /**
     * Starts as an empty list and is replaced by the server's list only when that list is
     * non-empty, so the CityAdapter built later may receive an empty list.
     */
    private List<CitySortModel.CityBean> cityList;
    /**
     * Initialised empty so the hot-city click bounds check has a list to test before any data
     * arrives; it is replaced only when the server returns hot cities.
     */
    private List<CitySortModel.HotcityBean> hotCityList;

    private PinyinComparator pinyinComparator;
    private HotCityAdapter hotCityAdapter;
    private CityAdapter cityAdapter;

    /**
     * Shows the load state: setupView sets 2 before loading, a successful result sets 3, and a
     * failed one sets 4 or 1 depending on whether a network connection exists. Its retry callback
     * reloads the list.
     */
    private CommonPaddingView paddingView;

    /**
     * Holds the value of ApiUrls.districtCityUrl() and is passed to every CitySortRequest.
     */
    private String userId;
    private CitySortModel citySortModel;
    private ImageView backView;
    private TextView titleView;

    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // context is assigned before super.onCreate, so it is already set while the base class's
        // onCreate runs.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        setupView();
    }

    private void initViews() {

        nowCityView = findViewById(R.id.now_city);
        cityListView = findViewById(R.id.country_lvcountry);
        dialogView = findViewById(R.id.dialog);
        sideBar = findViewById(R.id.sidrbar);
        LinearLayout llLayout = findViewById(R.id.ll_layout);
        EditText searchView = findViewById(R.id.search_view);
        backView = findViewById(R.id.id_back);
        titleView = findViewById(R.id.title_name);
        paddingView = findViewById(R.id.cpv_view);

    }

    /**
     * 初始化腾讯地图
     */
    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);//设置为国测局坐标
        // The interval is 60000 ms, or 60 s, but onLocationChanged removes updates after its first
        // call, so each request yields at most one result. The admin-area level is requested so
        // the result carries a city name for getCity().
        locationRequest = TencentLocationRequest.create().setInterval(60000).setAllowGPS(true).setQQ("10001")
                .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);// 腾讯地图请求
    }

    /**
     * 开始请求腾讯地图定位
     */
    private void requestLocation() {
        // initLocation must run first; otherwise the manager is null and nothing is requested.
        // Results are delivered on the main looper, so the callback can update the label directly.
        if (locationManager != null) {
            locationManager.requestLocationUpdates(locationRequest, this, getMainLooper());  //开启定位
        }
    }

    @Override
    protected void initData() {

    }

    private void loadCityData() {
        // The request is asynchronous, and this callback is the only place the header, hot-city
        // grid and list adapter get attached. On a null model the error is not read; only network
        // connectivity picks the failure state.
        new CitySortRequest(this, userId, new FetchResultListener<CitySortModel>() {
            @Override
            public void onResult(CitySortModel citySortModel1, ErrorMsg error) {
                if (citySortModel1 != null) {
                    citySortModel = citySortModel1;
                    if (citySortModel.getCity() != null && citySortModel.getCity().size() > 0) {
                        for (int i = 0; i < citySortModel.getCity().size(); i++) {
                            // The initial is upper-cased but written back only when the result is
                            // a single letter A–Z. For example, "b" is stored as "B", while "#" or
                            // a two-character initial keeps its original value.
                            String pinyin = citySortModel.getCity().get(i).getInitial().toUpperCase();
                            // 正则表达式，判断首字母是否是英文字母
                            if (pinyin.matches("[A-Z]")) {
                                citySortModel.getCity().get(i).setInitial(pinyin.toUpperCase());
                            }
                        }
                        cityList = citySortModel.getCity();
                        // Sorted before the adapter is built below, so the adapter receives the
                        // list in PinyinComparator order.
                        Collections.sort(cityList, pinyinComparator);
                    }

                    // The header and city adapter are attached whether or not hot cities are
                    // present.
                    if (citySortModel.getHotcity() != null && citySortModel.getHotcity().size() > 0) {
                        hotCityList = citySortModel.getHotcity();
                        hotCityAdapter = new HotCityAdapter(CityActivity.this, hotCityList);
                        hotCityGrid.setAdapter(hotCityAdapter);
                    }

                    if (cityListView != null) {
                        // The header holds the located-city label and the hot-city grid, so both
                        // stay off screen until a load succeeds. The header is added before
                        // setAdapter is called.
                        cityListView.addHeaderView(headerView);
                        cityAdapter = new CityAdapter(CityActivity.this, cityList, cityListView);
                        cityListView.setAdapter(cityAdapter);
                    }

                    paddingView.setViewState(3);
                } else {
                    ToastUtils.showText("暂无数据");
                    // With no model, connectivity decides the state: connected gives 4,
                    // disconnected gives 1.
                    if (NetworkUtils.isNetworkConnected(CityActivity.this)) {
                        paddingView.setViewState(4);
                    } else {
                        paddingView.setViewState(1);
                    }
                }
            }
        });
    }

    private void initListener() {
        paddingView.setPaddingViewListener(new CommonPaddingView.PaddingViewListener() {
            @Override
            public void onDisableNetViewClicked(View v) {
                // Only the city list is reloaded; location is not requested again here.
                loadCityData();
            }

            @Override
            public void onNewStyleBtnClicked(View v) {

            }
        });

    }

    protected void setListeners() {
        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // hotCityList is empty until a load succeeds, so this check ignores positions that
                // have no entry.
                if(hotCityList.size() > position && position>=0) {
                    // Same steps as the located-city path: flag the switch, store the name as both
                    // city and selected city, set the flag, post the event, then finish.
                    SharedPreferenceUtil.putBoolean(context,SharedPreferenceUtil.AttrInfo.IS_SWITCH_CITY,true);
                    AppPrefs.setCity(context, hotCityList.get(position).getName());
                    AppPrefs.setSelectedCity(context,hotCityList.get(position).getName());

                    AppConfig.flagThree = true;
                    EventBus.getDefault().post(new LimitHolder(4));
                    finish();
                }
            }
        });
        cityNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text also serves as state. The failure text triggers a new location
                // request, the locating text ignores the tap, and any other text is treated as a
                // city name. After a retry the label keeps the failure text until the callback
                // arrives, so another tap requests again.
                String strCityRs = String.valueOf(cityNameView.getText());
                if("定位失败,点击重试".equals(strCityRs)){
                    requestLocation(); //重新定位
                }else if("正在定位...".equals(strCityRs)){
                    return;
                }else{
                    SharedPreferenceUtil.putBoolean(context,SharedPreferenceUtil.AttrInfo.IS_SWITCH_CITY,true);
                    AppPrefs.setCity(context, strCityRs);
                    AppPrefs.setSelectedCity(context,strCityRs);

                    AppConfig.flagThree = true;
                    EventBus.getDefault().post(new LimitHolder(4));
                    finish();
                }


            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void setupView() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initViews must come first, because every later step uses the views it finds, including
        // paddingView in initListener.
        initViews();
        initListener();

        titleView.setText("选择城市");

        nowCityView.setText(getIntent().getStringExtra("nowCity"));

        userId = ApiUrls.districtCityUrl();

        cityList = new ArrayList<>();
        hotCityList = new ArrayList<>();
        pinyinComparator = new PinyinComparator();

        // The header is inflated without a parent. cityNameView and hotCityGrid are looked up in
        // it before setListeners, which sets click listeners on both.
        headerView = getLayoutInflater().inflate(R.layout.item_city1, null);
        cityNameView = headerView.findViewById(R.id.city_name);
        cityNameView.setText("正在定位...");

        hotCityGrid = headerView.findViewById(R.id.no_scroll_gridview);

        setListeners();

        sideBar.setTextView(dialogView);
        // Jumps the list to the first city whose initial matches the touched letter. A position of
        // -1 means no such city, and the list stays where it is. Taps are ignored until the
        // adapter exists.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (cityAdapter != null) {
                    // 该字母首次出现的位置
                    int position = cityAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        cityListView.setSelection(position);
                    }
                }
            }
        });

        // Shown while both requests are in flight; only the city-list result changes it.
        paddingView.setViewState(2);
        //初始化定位功能
        initLocation();

        //请求加载定位
        requestLocation();

        //请求加载城市列表数据
        loadCityData();
    }

    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);  //停止定位
        }
    }


    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String desc) {
        // Error 0 means success. The city is saved only as the location city; it becomes the
        // chosen city only when the user taps the label.
        if (error == 0) {
            String currentCity = tencentLocation.getCity();
            AppPrefs.setLocationCity(context,currentCity);
            cityNameView.setText(currentCity);
        } else {
            cityNameView.setText("定位失败,点击重试");
        }
        // Runs on both success and failure, so a retry always needs a new request.
        stopLocation();
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this, location is not requested again on return; only setupView and a tap on the
        // failure text request it.
        stopLocation();
    }
}
