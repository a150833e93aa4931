/*
 * Shows the course-report screen: a header with the child's avatar, name, study stats, weather and
 * a rotating notice strip, an optional class-upgrade banner, and a two-page tab pager holding
 * MyClassFragment and CalendarFragment. initViews finds the views, builds the pager and reads the
 * login flag into isLoggedIn. initData then requests weather and, only when logged in, the student
 * stats and upgrade config, and each request fills its views from an async ResultCallback.
 * loadData wires clicks, pull-to-refresh and tab statistics, while EventBus login events received
 * between onStart and onDestroy re-read the login flag and then reload data or open the coupon
 * dialog, depending on the event type.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.ChildInfoActivity;
import cn.com.alvobex.bayuwen.activity.LoginActivity;
import cn.com.alvobex.bayuwen.activity.MyAccountActivity;
import cn.com.alvobex.old.activity.NewsActivity;
import cn.com.alvobex.bayuwen.adapter.FragmentTabAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.AirBean;
import cn.com.alvobex.bayuwen.bean.StudentInfoBean;
import cn.com.alvobex.bayuwen.bean.UpClassConfigBean;
import cn.com.alvobex.bayuwen.bean.WeatherBean;
import cn.com.alvobex.bayuwen.model.ChildModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.WeatherModel;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.bayuwen.widget.CustomViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanberio.util.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import h.b.a.a.f.CouponReceiveRequest;
import cn.com.alvobex.old.api.WeatherRequest;
import cn.com.alvobex.old.api.course.StudentInfoRequest;
import cn.com.alvobex.old.api.course.UpClassConfigRequest;
import lib.app.base.core.account.AccountUtil;
import cn.com.alvobex.bayuwen.event.EventMessage;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.old.util.DensityUtil;
import lib.app.base.core.util.StatUtil;
import cn.com.alvobex.old.util.StatusBarUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程跟踪
 */

public class CourseTrackingFragment extends BasicFragment implements View.OnClickListener {

    private LinearLayout avatarLayout; // 头像部分
    private LinearLayout switchStudentLayout; //切换学生
    private CircleImageView avatarView; //头像
    /**
     * Shown only when the student-info response carries a non-empty icon URL; refreshLoginState
     * hides it when logged out.
     */
    private ImageView avatarKView; // k头像
    private TextView nameView ; //名字
    private TextView welcomingView ;// 欢迎语
    private TextView learnDaysView ;// 在校学习天
    private TextView sectionNumberView ;// 课程节数
    private TextView timeLengthView ;// 学习时长
    private TextView timeUnitView ;// 时间单位
    private TextView weatherTemperatureView;//温度
    private TextView weatherView;//天气描述
    private TextView airQualityView;//空气质量
    private TextView windView ;//风
    private ViewFlipper noticeFlipper ; //提醒滚动
    private TextView noticeView;
    /**
     * Hidden when the student-info response has an empty reminder count.
     */
    private LinearLayout noticeLayout;
    private LinearLayout upClassLayout; // 课程升级
    private TextView countdownDaysView ;// 剩余天数
    private TextView goUpView ; // 升班按钮

    private SmartRefreshLayout refreshLayout;

    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private final static int TAB_COUNT = 4;

    private FragmentTabAdapter tabAdapter;
    /**
     * Cleared and refilled in initViews so a repeated call does not append duplicates; its order
     * fixes tab positions 0 and 1 used by the tab titles and the tab-selected statistics.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Holds the last UpClassConfigRequest result, or null when that request failed.
     */
    private UpClassConfigBean upClassConfig;

    /**
     * Cached copy of the USER_IS_LOGIN preference, written only by refreshLoginState and read by
     * initData, the refresh listener and onClick.
     */
    private boolean isLoggedIn;

    /**
     * Points at the dialog most recently built by showCouponDialog; each call overwrites it.
     */
    private Dialog couponDialog = null;
    private Dialog secondDialog = null;

    /**
     * Takes no arguments; all displayed state comes from cached account values and network
     * requests.
     */
    public static CourseTrackingFragment newInstance() {
        return new CourseTrackingFragment();
    }

    @Override
    public String getPageName() {
        return "课节报告";
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_course_tracking, container, false);
    }

    @Override
    public void initViews() {
        if(topLayout!=null){
            double screenWidth = CommonUtils.getScreenWidth(getContext());
            // Keeps the header at a 1125:617 width-to-height ratio; on a 1080 px wide screen 1080
            // * 617 / 1125 = 592.32, truncated to 592 before the status-bar height is added.
            double i = screenWidth * 617 / 1125;
            ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
            layoutParams.height = (int) i + StatusBarUtil.getStatusBarHeight();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            topLayout.setLayoutParams(layoutParams);
            // The same status-bar height is used as top padding so the header content starts below
            // the bar while the background extends under it.
            topLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
        }
        refreshLayout = rootView.findViewById(R.id.ct_refresh);
        refreshLayout.r(false);

        avatarLayout = rootView.findViewById(R.id.ct_avatar_layout);
        switchStudentLayout = rootView.findViewById(R.id.ct_switch_stu_layout);
        avatarView = rootView.findViewById(R.id.ct_avatar);
        avatarKView = rootView.findViewById(R.id.ct_avatar_k);

        nameView = rootView.findViewById(R.id.ct_name);

        welcomingView = rootView.findViewById(R.id.ct_welcoming);

        learnDaysView = rootView.findViewById(R.id.ct_learn_days);

        sectionNumberView = rootView.findViewById(R.id.ct_section_number);

        timeLengthView = rootView.findViewById(R.id.ct_time_length);

        timeUnitView = rootView.findViewById(R.id.ct_time_unit);

        weatherTemperatureView = rootView.findViewById(R.id.ct_weather_temperature);
        weatherView = rootView.findViewById(R.id.ct_weather_tv);
        airQualityView = rootView.findViewById(R.id.ct_air_quality);
        windView = rootView.findViewById(R.id.ct_wind);
        noticeLayout = rootView.findViewById(R.id.ct_notice_layout);
        noticeView = rootView.findViewById(R.id.notice_tv);
        noticeFlipper = rootView.findViewById(R.id.ct_view_flipper);
        // Three copies of notice_layout are added to the flipper; the local noticeLayout below
        // shadows the field, so the field keeps the view found above.
        int each = 3;
        if (each > 0) {
            for (int i = 0; i < each; i++) {
                View noticeLayout = getLayoutInflater().inflate(R.layout.notice_layout, null);
                noticeFlipper.addView(noticeLayout);
            }
            // 设置滚动时间
            noticeFlipper.setFlipInterval(2000);
            // 开始滚动
            noticeFlipper.startFlipping();
        }

        upClassLayout = rootView.findViewById(R.id.ct_go_up_layout);
        countdownDaysView = rootView.findViewById(R.id.ct_countdown_days);
        goUpView = rootView.findViewById(R.id.ct_go_up);

        tabLayout = rootView.findViewById(R.id.ct_tab_layout);
        viewPager = rootView.findViewById(R.id.ct_vp);
        fragments.clear();
        fragments.add(MyClassFragment.newInstance());
        fragments.add(CalendarFragment.newInstance());
        tabAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        viewPager.setCurrentItem(0);
        // setupWithViewPager creates one tab per adapter page, so only indices 0 and 1 exist; the
        // titles must be set after this call because setup rebuilds the tabs.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("我的班级");
        tabLayout.getTabAt(1).setText("课程日历");

        //设置自定义的margin
        setTabMargin(tabLayout,DensityUtil.dp2px(50));
        // Runs last because it touches the views found above and sets isLoggedIn, which initData
        // reads.
        refreshLoginState();

    }

    @Override
    public void initData() {
        // Weather loads whatever the login state, falling back to a default city.
        loadWeather();
        if (isLoggedIn){
            applyStatusBarPadding();
            loadUpClassConfig();
        }
    }

    /**
     * 通过反射设置tab的样式
     */
    public static void setTabMargin(TabLayout tabs, int space) {
        // Posting defers the work until after pending layout, so the tab views exist and their
        // text views may already have widths.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first child of TabLayout, a HorizontalScrollView, is the LinearLayout
                    // strip that holds one view per tab.
                    View tabStrip = tabs.getChildAt(0);
                    LinearLayout ll = (LinearLayout) tabStrip;
                    int tabNums = ll.getChildCount();
                    for (int i = 0; i < tabNums; i++) {
                        View tab = ll.getChildAt(i);
                        View child = tab;
                        //利用反射得到 TabView 的 textView 属性
                        Field mTextViewField = child.getClass().getDeclaredField("textView");
                        // Reads the private "textView" field of each tab view; if the field is not
                        // found, NoSuchFieldException is caught below and the remaining tabs stay
                        // unchanged.
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(child);
                        tab.setPadding(0, 0, 0, 0);
                        int width = 0;
                        width = mTextView.getWidth();
                        // A width of 0 means the text view is not laid out yet; measure(0, 0) uses
                        // UNSPECIFIED for both sides and yields the natural text width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                        // The tab becomes exactly as wide as its text, so the visible gap between
                        // two neighbouring tabs is 2 * space.
                        params.width = width;
                        params.leftMargin = space;
                        params.rightMargin = space;
                        tab.setLayoutParams(params);

                        tab.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // All four views route to onClick, which switches on the view id.
        avatarLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        goUpView.setOnClickListener(this);
        welcomingView.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // When logged out, the refresh does nothing but finish.
                if (isLoggedIn){
                    initData();
                    // This fragment receives the event too; type 6 matches no case in
                    // onLoginEvent, so here it only re-reads the login state.
                    EventBus.getDefault().post(new EventMessage.LoginEvent(6));
                }
                // Called right after the requests start, not when they complete.
                refreshLayout.e();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Positions follow the fragments list order: 0 is MyClassFragment, 1 is
                // CalendarFragment.
                switch (position) {
                    case 0:
                        StatUtil.statMyClass(getActivity());
                        break;
                    case 1:
                        StatUtil.statCourseCalendar(getActivity());
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Forwards the selected position to CustomViewPager.
                viewPager.notifyPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fills the header at once from cached account values, then asks StudentInfoRequest for the
     * study stats and updates the views when the response arrives.
     */
    private void applyStatusBarPadding() {
        ImageLoader.display(hostActivity,avatarView, AccountUtil.getPic(getActivity()), R.drawable.avatar_placeholder,R.drawable.avatar_placeholder);
        // The name is replaced only when the cached name is non-empty; otherwise the previous text
        // stays.
        if (!TextUtils.isEmpty(AccountUtil.getName(getActivity()))) {
            nameView.setText(AccountUtil.getName(getActivity()));
        }
        welcomingView.setText(ResourceUtil.getString(R.string.ct_welcome_string));
        new StudentInfoRequest(getActivity(), new ResultCallback<StudentInfoBean>() {
            @Override
            public void onResult(StudentInfoBean bean, ErrorMsg msg) {
                if (bean!=null){
                    if (!TextUtils.isEmpty(bean.getIcon())){
                        //加载头像
                        ImageLoader.load(hostActivity,avatarKView,bean.getIcon());
                        avatarKView.setVisibility(View.VISIBLE);
                    }else {
                        avatarKView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(bean.getStudy_days())){
                        learnDaysView.setText(String.format(ResourceUtil.getString(R.string.ct_learn_days_string),bean.getStudy_days()));
                    }
                    if (!TextUtils.isEmpty(bean.getStudy_lecture_count())){
                        sectionNumberView.setText(bean.getStudy_lecture_count());
                    }
                    // Passed through raw; updateStudyTime returns early on an empty value and
                    // keeps the current text.
                    updateStudyTime(bean.getStudy_time());
                    if (!TextUtils.isEmpty(bean.getRemind_num())){
                        // remind_num must be an integer string, or Integer.valueOf throws
                        // NumberFormatException; "3" is formatted into the notice text, while "0"
                        // shows the generic reminder.
                        Integer r_num = Integer.valueOf(bean.getRemind_num());
                        if (r_num>0){
                            noticeView.setText(String.format(ResourceUtil.getString(R.string.notice_tv),bean.getRemind_num()));
                        }else {
                            noticeView.setText(ResourceUtil.getString(R.string.message_reminder));
                        }
                    }else{
                        // No branch makes the layout visible again, so it stays hidden until the
                        // view is recreated.
                        noticeLayout.setVisibility(View.GONE);
                    }
                    ImageLoader.display(getActivity(),avatarView, AccountUtil.getPic(getActivity()), R.drawable.avatar_placeholder,R.drawable.avatar_placeholder);
                }else {
                    ToastUtil.show(msg.getDesc());
                }
            }
        });
    }
    /**
     * 获取升班设置
     */
    private void loadUpClassConfig() {
        new UpClassConfigRequest(getActivity(), new ResultCallback<UpClassConfigBean>() {
            @Override
            public void onResult(UpClassConfigBean bean, ErrorMsg msg) {
                upClassConfig = bean;
                if (upClassConfig!=null){
                    // Only the value 1 shows the banner; any other value hides it.
                    if (upClassConfig.getIs_show_upclass()==1){
                        upClassLayout.setVisibility(View.VISIBLE);
                    }else {
                        upClassLayout.setVisibility(View.GONE);
                    }
                    // If reading the name or day count throws, the exception is printed and the
                    // countdown keeps its previous text.
                    try {
                        String name = upClassConfig.getName();
                        int lastingDay = upClassConfig.getLasting_day();
                        countdownDaysView.setText(name+" 剩余"+lastingDay+"天");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    ToastUtil.show(msg.getDesc());
                }
            }
        });
    }

    /**
     * 加载天气
     */
    private void loadWeather() {
        String location = AccountUtil.getLocation(getActivity());
        if (TextUtils.isEmpty(location)){
            // With no stored location, the weather for a fixed default city is requested.
            location = "北京市";
        }
        try {
            String parameter = URLEncoder.encode(location,"UTF-8");
            // The location is encoded twice, so every '%' or '+' from the first pass is encoded
            // again; for example, a space becomes "+" and then "%2B".
            parameter = URLEncoder.encode(parameter,"UTF-8");
            new WeatherRequest(getActivity(), parameter, new ResultCallback<WeatherModel>() {
                @Override
                public void onResult(WeatherModel bean, ErrorMsg msg) {
                    if (bean!=null){
                        WeatherBean weatherBean = bean.getWeather();
                        List<AirBean> airList = bean.getAir();

                        // Weather and air quality are checked separately, so a missing weather
                        // part still lets air quality show.
                        if (weatherBean!=null){
                            weatherTemperatureView.setText(weatherBean.getTmp()+"°C");
                            if (!TextUtils.isEmpty(weatherBean.getCond_txt())){
                                weatherView.setText(weatherBean.getCond_txt());
                            }
                            // Joins direction, scale and the unit, e.g. direction "北风" with scale
                            // "3" becomes "北风 3级".
                            windView.setText(weatherBean.getWind_dir()+" "+weatherBean.getWind_sc()+"级");
                        }
                        if (airList != null && airList.size() > 0) {
                            // Only the first air-quality entry is shown.
                            AirBean airBean = airList.get(0);
                            airQualityView.setText("空气质量" + airBean.getQlty());
                        }
                    }else {
                        // A toast appears only when the error message has text.
                        if (msg != null && !TextUtils.isEmpty(msg.getDesc()))
                            ToastUtil.show(msg.getDesc());
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch does not occur in
            // practice; when it does run, no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * 刷新登录状态
     */
    private void refreshLoginState() {
        // A missing key defaults to false, so it counts as logged out.
        isLoggedIn = SharedPreferenceUtil.getBoolean2(getActivity(), SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
        if (!isLoggedIn) {
            // Resets the header to placeholders so values from a previous account do not stay on
            // screen.
            avatarView.setImageResource(R.drawable.avatar_placeholder);
            avatarKView.setVisibility(View.GONE);
            switchStudentLayout.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            welcomingView.setText("点击登录");
            learnDaysView.setText("");
            sectionNumberView.setText("0");
            timeLengthView.setText("0");
            timeUnitView.setText("分");
            noticeView.setText(ResourceUtil.getString(R.string.message_reminder));
            upClassLayout.setVisibility(View.GONE); // 隐藏升班入口
        } else {
            // Only visibility changes here; the data fields are filled later by
            // applyStatusBarPadding.
            switchStudentLayout.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Input is in seconds: it is divided by 60 for minutes and by 3600 for hours.
     */
    public void updateStudyTime(String studyTime) {
        if (TextUtils.isEmpty(studyTime)) {
            return;
        }

        // The value must be numeric, or Double.valueOf throws NumberFormatException; "1800" gives
        // Math.round(30.0) = "30" with unit "分".
        double time = Double.valueOf(studyTime);
        String timeScale = "分";
        String time2display = String.valueOf(Math.round(time / 60));
        // The check is strictly greater, so exactly 3600 seconds shows "60 分" and 3601 switches to
        // hours.
        if (time > 60 * 60) {
            timeScale = "小时";
            DecimalFormat df = new DecimalFormat("0.0");
            // The "0.0" pattern keeps one decimal, so 5400 shows "1.5" and 4000 (1.11...) shows
            // "1.1".
            time2display = df.format(time / 3600);
        }
        timeLengthView.setText(time2display);
        timeUnitView.setText(timeScale);
    }


    /**
     * 显示优惠券弹窗
     */
    public Dialog showCouponDialog(Context context, int layout_id, final int type) {
        // The click listeners below read a local rather than this field, so each dismisses its own
        // dialog.
        final Dialog dialog = new Dialog(context, R.style.customDialog);
        couponDialog = dialog;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent; setContentView below gives the view its parent.
        View view = inflater.inflate(layout_id, null);

        LinearLayout couponSuccessfulLayout = view.findViewById(R.id.coupon_receive_successful_layout);
        LinearLayout couponReceiveLayout = view.findViewById(R.id.coupon_receive_layout);
        ImageView imageView = view.findViewById(R.id.dialog_receive_iv);
        TextView completeMaterialView = view.findViewById(R.id.cc_dialog_complete_material_tv);
        // Type 1 shows the receive layout with the coupon image; type 2 shows the success layout.
        // Any other value leaves the inflated visibility, and the action button then only
        // dismisses.
        switch (type) {
            case 1:
                imageView.setImageResource(R.drawable.dialog_st_coupon_img);
                completeMaterialView.setText(ResourceUtil.getString(R.string.collect_immediately));
                couponSuccessfulLayout.setVisibility(View.GONE);
                couponReceiveLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                completeMaterialView.setText(ResourceUtil.getString(R.string.complete_material));
                couponReceiveLayout.setVisibility(View.GONE);
                couponSuccessfulLayout.setVisibility(View.VISIBLE);
                break;
        }

        ImageView closeImg = view.findViewById(R.id.cc_dialog_close_iv);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        completeMaterialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog closes before the request or navigation runs and
                // stays closed even if the request fails.
                dialog.dismiss();
                switch (type) {
                    case 1:
                        HashMap<String, String> map = new HashMap<>();
                        // The request always sends "type" = "2", regardless of this dialog's type.
                        map.put("type", "2");
                        new CouponReceiveRequest(getActivity(), map, new ResultCallback<String>() {
                            @Override
                            public void onResult(String bean, ErrorMsg msg) {
                                // The success toast appears only when "data" is true; an empty
                                // body falls back to the error message when one exists.
                                if (!TextUtils.isEmpty(bean)){
                                    JSONObject jsonObject = JSON.parseObject(bean);
                                    if (jsonObject.getBoolean("data")){
                                        ToastUtil.show("领取成功");
                                    }
                                }else if(msg!=null){
                                    ToastUtil.show(msg.getDesc());
                                }
                            }
                        });
                        break;
                    case 2:
                        // Copies the cached account fields into a ChildModel; because putExtra
                        // accepts it, ChildModel is Serializable or Parcelable, and
                        // ChildInfoActivity reads it under the "ChildInfoActivity_data" key.
                        ChildModel childModel = new ChildModel();
                        childModel.setId(AccountUtil.getId(getActivity()));
                        childModel.setPic(AccountUtil.getPic(getActivity()));
                        childModel.setCity(AccountUtil.getCity(getActivity()));
                        childModel.setName(AccountUtil.getName(getActivity()));
                        childModel.setNo(AccountUtil.getNo(getActivity()));
                        childModel.setGender(AccountUtil.getGender(getActivity()));
                        childModel.setBirthday(AccountUtil.getBirthday(getActivity()));
                        childModel.setAdmission_time(AccountUtil.getAdmissionTime(getActivity()));
                        childModel.setGrade(AccountUtil.getGrade(getActivity()));
                        childModel.setSchool(AccountUtil.getSchool(getActivity()));
                        childModel.setTel(AccountUtil.getTel(getActivity()));
                        Intent intent = new Intent(getActivity(), ChildInfoActivity.class);
                        intent.putExtra("ChildInfoActivity_data", childModel);
                        startActivity(intent);
                        break;
                }

            }
        });

        couponDialog.setContentView(view);
        // Not cancelable, so neither Back nor an outside touch closes it; only the close icon or
        // the action button does.
        couponDialog.setCancelable(false);
        couponDialog.show();
        return couponDialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            // The avatar opens login when logged out and the account screen when logged in.
            case R.id.ct_avatar_layout:
                StatUtil.statAvatar(getActivity());
                if (!isLoggedIn) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyAccountActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ct_welcoming:
                // The welcome text reads "点击登录" only when logged out, and it only reacts in that
                // state.
                if (!isLoggedIn) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ct_notice_layout:
                // The notice strip opens login when logged out and the news screen when logged in.
                StatUtil.statNotice(getActivity());
                if (!isLoggedIn) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), NewsActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, so events keep arriving while the fragment is
        // stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible; the check avoids EventBus throwing
        // on a second register.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode lets the handler update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage.LoginEvent event) {
        // Runs first so isLoggedIn matches the current preference before any reload reads it.
        refreshLoginState();
        switch (event.type) {
            case 0:
                // Type 0 reloads the profile and upgrade config without weather, and does so
                // regardless of isLoggedIn.
                applyStatusBarPadding();
                loadUpClassConfig();
                break;
            case 2:
                initData();
                // Type 2 reloads the data and opens the coupon dialog with type 0, which matches
                // neither case in showCouponDialog.
                showCouponDialog(getActivity(), R.layout.coupon_collection_dialog, 0);
                break;
            case 3:
                // Type 3 opens the coupon-receive dialog.
                showCouponDialog(getActivity(), R.layout.coupon_collection_dialog, 1);
                break;
            case 4:
                // initData also calls loadWeather, so this case starts two weather requests.
                loadWeather();
                initData();
                break;
            case 5:
                // Type 5 reloads the data; other types, such as 6, only re-read the login state.
                initData();
                break;
        }
    }
}
