/*
 * Builds the course-report home screen: a header with the student's avatar, name, study stats,
 * weather and reminder count, and below it a tabbed pager holding MyClassFragment and
 * CalendarFragment. createContentView, initViews, initEvents and initData override BasicFragment
 * hooks: initViews binds views and builds the pager and tabs, initEvents wires clicks,
 * pull-to-refresh and tab statistics, and initData starts the weather request plus, when logged
 * in, the student-info and up-class requests whose callbacks fill the header. refreshLoginState
 * switches the header between its logged-out and logged-in look. EventDispatcher events,
 * subscribed in onStart and unsubscribed in onDestroy, re-run those refreshes.
 */
package cn.com.alvobex.old.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.NewsActivity;
import cn.com.alvobex.bayuwen.activity.courseclass.OneKeyRiseClassActivity;
import cn.com.alvobex.old.adapter.FragmentListAdapter;
import cn.com.alvobex.old.api.WeatherRequest;
import cn.com.alvobex.old.api.course.StudentInfoRequest;
import cn.com.alvobex.old.api.course.UpClassConfigRequest;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.AirBean;
import cn.com.alvobex.old.bean.StudentInfoBean;
import cn.com.alvobex.old.bean.UpClassConfigBean;
import cn.com.alvobex.bayuwen.bean.WeatherBean;
import cn.com.alvobex.old.data.AppPrefs;
import cn.com.alvobex.old.event.LimitHolder;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.WeatherModel;
import cn.com.alvobex.old.util.DeviceInfo;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.util.StatisticsTracker;
import cn.com.alvobex.old.util.StatusBarUtil2;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.bayuwen.widget.CustomViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alvobex.passport.IPassportListener;
import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.login.component.LoginManager;
import service.passport.PassportManager;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener for the header's clickable views and EventListener for dispatcher
 * events. The view fields are bound in initViews, so any method that touches them must run after
 * it.
 */
public class CourseTrackingFragment extends BasicFragment implements View.OnClickListener, EventListener {

    /**
     * Cleared and refilled in initViews so a second call does not add duplicate pages; its order
     * fixes the tab indexes used below.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private LinearLayout goUpLayout;
    private TextView countdownView;
    private TextView goUpView;
    private TabLayout tabLayout;
    private SmartRefreshLayout refreshLayout;
    private FragmentListAdapter pagerAdapter;
    private LinearLayout switchStuLayout;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView welcomeView;
    private TextView learnDaysView;
    private TextView sectionNumberView;
    private TextView timeLengthView;
    private TextView timeUnitView;
    private TextView weatherTempView;
    private TextView weatherTextView;
    private TextView airQualityView;
    private TextView windView;
    private LinearLayout noticeLayout;
    private TextView noticeView;
    private ViewFlipper viewFlipper;
    private CustomViewPager viewPager;
    /**
     * Holds the last up-class result; it is overwritten on every response, including with null
     * when the request fails.
     */
    private UpClassConfigBean upClassConfig;


    /**
     * 用户信息信息更新
     */
    private void updateUserInfo() {
        //头像
        GlideImageLoader.loadCroppedWithPlaceholder(activity, avatarView, StudentInfoManager.getInstance().getStudentPic(), R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
        //用户名
        String studentName = StudentInfoManager.getInstance().getStudentName();
        // The name is only overwritten when the server value is non-empty, so an empty name keeps
        // whatever text the view already had.
        if (!TextUtils.isEmpty(studentName)) {
            nameView.setText(studentName);
        }
        //欢迎语
        welcomeView.setText(ResourceUtils.getString2(R.string.ct_welcome_string));

        // The request object is not kept. Results arrive only through this callback, which fills
        // the study stats and the reminder line.
        StudentInfoRequest learnReportRequest = new StudentInfoRequest(getActivity(), new FetchResultListener<StudentInfoBean>() {
            @Override
            public void onResult(StudentInfoBean studentInfo, ErrorMsg error) {
                // A null bean means failure, and the error's description is toasted instead.
                if (studentInfo != null) {
                    if (!TextUtils.isEmpty(studentInfo.getStudy_days())) {
                        learnDaysView.setText(String.format(ResourceUtils.getString2(R.string.ct_learn_days_string), studentInfo.getStudy_days()));
                    }
                    if (!TextUtils.isEmpty(studentInfo.getStudy_lecture_count())) {
                        sectionNumberView.setText(studentInfo.getStudy_lecture_count());
                    }
                    // updateStudyTime leaves both time views untouched when the value is empty.
                    updateStudyTime(studentInfo.getStudy_time());
                    // An empty remind_num hides the whole notice layout. A positive count is
                    // formatted into notice_tv, and zero or a negative count falls back to the
                    // generic reminder text. A non-numeric value makes Integer.valueOf throw
                    // NumberFormatException, which nothing here catches.
                    if (!TextUtils.isEmpty(studentInfo.getRemind_num())) {
                        if (Integer.valueOf(studentInfo.getRemind_num()) > 0) {
                            noticeView.setText(String.format(ResourceUtils.getString2(R.string.notice_tv), studentInfo.getRemind_num()));
                        } else {
                            noticeView.setText(ResourceUtils.getString2(R.string.message_reminder));
                        }
                    } else {
                        noticeLayout.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showText(error.getDesc());
                }
            }
        });

    }

    /**
     * 加载升班配置
     */
    private void loadUpClassInfo() {
        // The result is stored in the field before the null check, so a failed request resets
        // upClassConfig to null.
        UpClassConfigRequest upClassInfoRequest = new UpClassConfigRequest(getActivity(), new FetchResultListener<UpClassConfigBean>() {
            @Override
            public void onResult(UpClassConfigBean object, ErrorMsg error) {
                upClassConfig = object;
                if (upClassConfig != null) {
                    // Only the value 1 shows the up-class entry; any other value hides it.
                    if (upClassConfig.getIs_show_upclass() == 1) {
                        goUpLayout.setVisibility(View.VISIBLE);
                    } else {
                        goUpLayout.setVisibility(View.GONE);
                    }
                    // For example, a name of "Grade 3" with lasting_day 12 gives "Grade 3 剩余12天".
                    // Any exception thrown by the getters is only printed, which leaves the
                    // previous countdown text in place.
                    try {
                        String updateGradeTitle = upClassConfig.getName();
                        int lastingDay = upClassConfig.getLasting_day();
                        //填充倒计时天数
                        countdownView.setText(updateGradeTitle + " 剩余" + lastingDay + "天");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showText(error.getDesc());
                }
            }
        });
    }

    /**
     * 加载天气
     */
    private void loadWeather() {
        String cityName = AppPrefs.getCityName(getActivity());
        // TextUtils.isEmpty is true for both null and "", so a missing stored city falls back to
        // "北京市".
        String city = TextUtils.isEmpty(cityName) ? "北京市" : cityName;
        try {
            // The city is URL-encoded twice with UTF-8, so the '%' and '+' produced by the first
            // pass are encoded again. For example, "a b" becomes "a+b" and then "a%2Bb". UTF-8 is
            // always supported, so the catch below is not expected to run.
            new WeatherRequest(getActivity(), URLEncoder.encode(URLEncoder.encode(city, "UTF-8"), "UTF-8"), new FetchResultListener<WeatherModel>() {
                @Override
                public void onResult(WeatherModel object, ErrorMsg error) {
                    if (object != null) {
                        // Weather and air data are handled independently, so either one can update
                        // while the other is missing.
                        WeatherBean weather = object.getWeather();
                        List<AirBean> air = object.getAir();
                        if (weather != null) {
                            weatherTempView.setText(weather.getTmp() + "°C");
                            if (!TextUtils.isEmpty(weather.getCond_txt())) {
                                weatherTextView.setText(weather.getCond_txt());
                            }
                            // The wind direction and scale are joined with a space and a "级"
                            // suffix; for example, "N" and "3" give "N 3级".
                            windView.setText(weather.getWind_dir() + " " + weather.getWind_sc() + "级");
                        }
                        // Only the first air entry's quality is shown. A null or empty list leaves
                        // the view unchanged.
                        if (air != null && air.size() > 0) {
                            airQualityView.setText("空气质量" + air.get(0).getQlty());
                        }
                    } else if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtils.showText(error.getDesc());
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * 刷新登录状态
     */
    private void refreshLoginState() {
        // When logged out, the header is reset to placeholders: the default avatar, hidden switch
        // and name views, zeroed stats, the "点击登录" prompt, the generic reminder text and a hidden
        // up-class entry. When logged in, only visibility is restored, and real values come from
        // updateUserInfo.
        if (!PassportManager.getInstance().isLogin()) {
            avatarView.setImageResource(R.drawable.avatar_placeholder);
            switchStuLayout.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            welcomeView.setText("点击登录");
            learnDaysView.setText("");
            sectionNumberView.setText("0");
            timeLengthView.setText("0");
            timeUnitView.setText("分");
            noticeView.setText(ResourceUtils.getString2(R.string.message_reminder));
            goUpLayout.setVisibility(View.GONE);
        } else {
            switchStuLayout.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Takes no arguments; the fragment needs none.
     */
    public static CourseTrackingFragment newInstance() {
        return new CourseTrackingFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_course_tracking, container, false);
    }


    @Override
    public void initViews() {
        refreshLayout = rootView.findViewById(R.id.ct_refresh);
        // Only pull-to-refresh is used; load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        LinearLayout avatarLayout = rootView.findViewById(R.id.ct_avatar_layout);
        switchStuLayout = rootView.findViewById(R.id.ct_switch_stu_layout);
        avatarView = rootView.findViewById(R.id.ct_avatar);
        nameView = rootView.findViewById(R.id.ct_name);
        welcomeView = rootView.findViewById(R.id.ct_welcoming);
        learnDaysView = rootView.findViewById(R.id.ct_learn_days);
        sectionNumberView = rootView.findViewById(R.id.ct_section_number);
        timeLengthView = rootView.findViewById(R.id.ct_time_length);
        timeUnitView = rootView.findViewById(R.id.ct_time_unit);
        weatherTempView = rootView.findViewById(R.id.ct_weather_temperature);
        weatherTextView = rootView.findViewById(R.id.ct_weather_tv);
        airQualityView = rootView.findViewById(R.id.ct_air_quality);
        windView = rootView.findViewById(R.id.ct_wind);
        noticeLayout = rootView.findViewById(R.id.ct_notice_layout);
        noticeView = rootView.findViewById(R.id.notice_tv);
        viewFlipper = rootView.findViewById(R.id.ct_view_flipper);
        // Three copies of notice_layout are added to the flipper, which then cycles through them
        // every 2000 ms.
        for (int i = 0; i < 3; i++) {
            View inflater = getLayoutInflater().inflate(R.layout.notice_layout, null);
            viewFlipper.addView(inflater);
        }
        viewFlipper.setFlipInterval(2000);// 以毫秒为单位进行设置。
        viewFlipper.startFlipping();
        goUpLayout = rootView.findViewById(R.id.ct_go_up_layout);
        countdownView = rootView.findViewById(R.id.ct_countdown_days);
        goUpView = rootView.findViewById(R.id.ct_go_up);
        tabLayout = rootView.findViewById(R.id.ct_tab_layout);
        viewPager = rootView.findViewById(R.id.ct_vp);
        //初始化 viewpager  fragment
        fragments.clear();
        // Page order decides the tab index: index 0 is MyClassFragment, titled "我的班级" below, and
        // index 1 is CalendarFragment, titled "课程日历".
        fragments.add(MyClassFragment.newInstance());
        fragments.add(CalendarFragment.newInstance());
        //viewpager 滑动
        pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Tabs are created from the adapter's pages, so the adapter must be set first. getTabAt(0)
        // and getTabAt(1) rely on exactly these two pages existing.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("我的班级");
        tabLayout.getTabAt(1).setText("课程日历");
        //修改布局内容
        if (topLayout != null) {
            // The base class's top layout is shortened by the status-bar height; for example,
            // 200px with a 60px status bar leaves 140px. It is also stretched to full width with
            // its padding removed.
            ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
            layoutParams.height = layoutParams.height - StatusBarUtil2.getStatusBarHeight();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            topLayout.setLayoutParams(layoutParams);
            topLayout.setPadding(0, 0, 0, 0);
        }
        //动态设置Tablayout 宽度
        adjustTabWidths(tabLayout, DeviceInfo.dp2px(50.0F));

        // Run last so that a logged-out user sees the placeholder header before any data arrives.
        refreshLoginState();
    }


    /**
     * Resizes each tab so its width equals its title's text width, with the given pixel margin on
     * both sides. The work is posted so that it runs after the TabLayout has laid out its
     * children. The title TextView is read through reflection from a field named "textView"; if
     * that field is missing, the exception is printed and tabs from that one onward keep their
     * default size.
     */
    public static void adjustTabWidths(final TabLayout tabLayout, final int margin) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The TabLayout's first child is the strip that holds one view per tab.
                    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Clearing the padding makes the tab's width equal the text width with
                        // nothing added.
                        tabView.setPadding(0, 0, 0, 0);

                        int width = mTextView.getWidth();
                        // A width of 0 means the text is not laid out yet; measure(0, 0) uses
                        // UNSPECIFIED specs, which yields the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;//设置文字宽度
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the login flow. On success, it records a statistic only when the product line is "1",
     * and, if isNeedCallBack is true, dispatches an Event of type 5242880 carrying callbackType so
     * that subscribers can resume the action that required login.
     */
    public void login(final boolean isNeedCallBack, final int callbackType) {
        LoginManager.getInstance().startLogin(getContext(), new IPassportListener.LoginListener() {
            @Override
            public void onLoginSuccess() {
                // 添加登录成功的统计项
                if ("1".equals(LoginManager.getInstance().getProductLine())) {
                    StatisticsHelper.onStatisticEvent(App.getInstance().app, "E0107-登录成功", "登录成功");
                }
                if (isNeedCallBack) {
                    EventDispatcher.getInstance().dispatch(new Event(5242880, callbackType));
                }
            }
        });

    }

    /**
     * The input is treated as seconds. Values above 3600 are shown in hours with one decimal
     * place, and anything else is shown as rounded minutes. For example, "5400" gives 1.5 小时,
     * "3600" gives 60 分, and "90" gives Math.round(1.5) = 2 分. A non-numeric string makes
     * Double.valueOf throw NumberFormatException.
     */
    public void updateStudyTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            double w = Double.valueOf(time);
            if (w > 3600) {
                String format = new DecimalFormat("0.0").format(w / (3600));
                timeLengthView.setText(format);
                timeUnitView.setText("小时");
            } else {
                timeLengthView.setText(String.valueOf(Math.round(w / (60))));
                timeUnitView.setText("分");
            }
        }
    }

    @Override
    public void initEvents() {
        //点击切换按钮
        switchStuLayout.setOnClickListener(this);
        //点击通知按钮
        noticeLayout.setOnClickListener(this);
        //点击升班按钮
        goUpView.setOnClickListener(this);
        //登录
        welcomeView.setOnClickListener(this);
        // A logged-in refresh reloads this screen's data, dispatches an Event of type 30 and posts
        // LimitHolder(6) on EventBus so other listeners can refresh too. The spinner is finished
        // immediately in every case and does not wait for the requests.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (PassportManager.getInstance().isLogin()) {
                    initData();
                    EventDispatcher.getInstance().dispatch(new Event(30, null));
                    EventBus.getDefault().post(new LimitHolder(6));
                }
                // The qualified name is needed because the callback's parameter shadows the
                // refreshLayout field.
                CourseTrackingFragment.this.refreshLayout.finishRefresh();
            }
        });
        /**
         * 统计tab切换
         * */
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only positions 0 and 1 exist and are tracked; any other position is ignored.
                int position = tab.getPosition();
                switch (position) {
                    case 0://点击我的班级tab选项
                        StatisticsTracker.trackCourseReportMyClass(getActivity());
                        break;
                    case 1: //点击课程日历tab选项
                        StatisticsTracker.trackCourseReportCalendar(getActivity());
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
                // Forwards each page selection to CustomViewPager's own handler.
                viewPager.onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Weather loads even when logged out. Student info and up-class data load only for a logged-in
     * user, so a pull-to-refresh for a logged-in user repeats all three requests.
     */
    @Override
    public void initData() {
        //加载天气
        loadWeather();
        //是否登录
        if (PassportManager.getInstance().isLogin()) {
            //个人信息更新
            updateUserInfo();
            //加载升班配置
            loadUpClassInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs before this class's own dispatch on the view id.
        super.onClick(v);

        switch (v.getId()) {
            // When logged out, the student switcher and the reminders both go through login(true,
            // 5242880) instead, so a dispatch event follows a successful login.
            case R.id.ct_switch_stu_layout://跳转切换学生
                StatisticsTracker.trackMyAccount(getActivity());
                if (PassportManager.getInstance().isLogin()) {//用户是否登录
                    ARouter
                            .getInstance()
                            .build("/user/students")
                            .navigation();
                } else {
                    login(true, 5242880);
                }
                break;
            case R.id.ct_notice_layout://消息提醒
                // 课程报告 > 消息提醒
                StatisticsTracker.trackCourseReportMessageReminder(getActivity());
                if (PassportManager.getInstance().isLogin()) {
                    Intent in = new Intent(getActivity(), NewsActivity.class);
                    startActivity(in);
                } else {
                    login(true, 5242880);
                }
                break;
            // There is no login check here; the up-class button is only reachable while goUpLayout
            // is visible, which loadUpClassInfo controls.
            case R.id.ct_go_up://升班
                startActivity(new Intent(getActivity(), OneKeyRiseClassActivity.class));
                break;
            // A tap on the welcome text only registers a login callback through PassportManager
            // when the user is logged out, and does nothing when logged in.
            case R.id.ct_welcoming://登录
                if (!PassportManager.getInstance().isLogin()) {
                    PassportManager.getInstance().setLoginCallback(true, 5242880);
                }
                break;

        }
    }


    /**
     * Removes the same three subscriptions that onStart adds.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().unsubscribe(5242883, this);
        EventDispatcher.getInstance().unsubscribe(28, this);
        EventDispatcher.getInstance().unsubscribe(5242881, this);
    }

    /**
     * 接受事件
     *
     * @param event
     */
    @Override
    public void onEvent(Event event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            // Types 5242883 and 28 refresh both the login state and the user info, while 5242881
            // refreshes only the login state.
            case 5242883:
            case 28://刷新数据
                refreshLoginState();
                updateUserInfo();
                break;
            case 5242881:
                refreshLoginState();
                break;
        }
    }

    /**
     * Subscribes to the three event types that onEvent handles.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventDispatcher.getInstance().subscribe(5242883, this);
        EventDispatcher.getInstance().subscribe(28, this);
        EventDispatcher.getInstance().subscribe(5242881, this);
    }
}
