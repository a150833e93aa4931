/*
 * Course timetable screen that shows a login prompt when logged out, and a month calendar with a
 * course list when logged in. When the calendar changes month while logged in, loadCourses asks
 * CalendarCoursesApi for that month's courses. It stores them in coursesByDate by date string,
 * marks each date with a red course count, and then refreshes the list for selectedDate. Tapping a
 * day only reads that cache again through loadCoursesForDate, with no new request. Events
 * subscribed in onStart and removed in onDestroy redo the layout or reload after login and other
 * changes.
 */
package cn.com.alvobex.old.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.FaceClassDetailsActivity;
import cn.com.alvobex.old.adapter.CourseAdapter2;
import cn.com.alvobex.old.api.course.CalendarCoursesApi;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.old.bean.CalendarCourseBean;
import cn.com.alvobex.old.bean.MyCoursesBean;
import cn.com.alvobex.old.lib.calendar.CalendarLayout;
import cn.com.alvobex.old.lib.calendar.CalendarView;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.bayuwen.view.CalendarMonthSelectView;

import com.login.component.LoginManager;
import com.alvobex.passport.IPassportListener;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import service.passport.PassportManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课表
 */
public class CalendarFragment extends BasicFragment implements CalendarView.OnMonthChangeListener, CalendarView.OnCalendarSelectListener,
        CalendarView.OnViewChangeListener, View.OnClickListener, EventListener {

    private LinearLayout loginPromptLayout; //登录提示布局
    private TextView loginPromptButton; //点击登录按钮
    private LinearLayout loggedLayout; //已登录后需要显示的布局

    private CalendarMonthSelectView monthSelectView; //月份选择布局
    private CalendarView calendarView; //日历控件
    private CalendarLayout calendarLayout; //日历布局
    private TextView expandButton; //展开按钮
    /**
     * Months given to monthSelectView, filled once in initViews from DateUtil2.getCalendars.
     */
    private List<Calendar> calendars = new ArrayList<>(); //日历数据

    private RecyclerView coursesList; //选中日期课程列表控件
    private CourseAdapter2 coursesAdapter; //课程列表适配器

    /**
     * The same list object is handed to the adapter in initViews, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<MyCoursesBean> courses = new ArrayList<>(); //当前显示的课程

    /**
     * Holds only the month last loaded; each successful response clears it before adding to it.
     */
    private Map<String, List<MyCoursesBean>> coursesByDate = new HashMap<>();//某个月的课程Map(key:日期 value:课程list)

    /**
     * Starts as today's date string and later takes the value of calendar.toStringDate(), so it
     * must match the key format returned by bean.getDate() for any lookup to succeed.
     */
    private String selectedDate = DateUtil2.getToday(); //当前选中的日期

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    /**
     * Builds a scheme entry: the calendar draws text in color on that day, with month counted from
     * 1.
     */
    private cn.com.alvobex.old.lib.calendar.Calendar createCalendar(int year, int month, int day, int color, String text) {
        cn.com.alvobex.old.lib.calendar.Calendar ca = new cn.com.alvobex.old.lib.calendar.Calendar();
        ca.setYear(year);
        ca.setMonth(month);
        ca.setDay(day);
        ca.setSchemeColor(color);
        ca.setScheme(text);
        return ca;
    }

    /**
     * 加载某天课程
     *
     * @param date 日期
     */
    private void loadCoursesForDate(String date) {
        // If the date has no entry in the cache, the list stays empty and the adapter shows no
        // courses.
        courses.clear();
        if (coursesByDate.containsKey(date)) {
            courses.addAll(coursesByDate.get(date));
        }
        coursesAdapter.setCourses(courses);
        coursesAdapter.notifyDataSetChanged();

    }

    @Override
    public void onCalendarSelect(cn.com.alvobex.old.lib.calendar.Calendar calendar, boolean isClick) {
        // Each selection, by click or by scrolling, switches the list to that day from the cache
        // and sends no request.
        selectedDate = calendar.toStringDate();
        loadCoursesForDate(selectedDate);
    }

    @Override
    public void onCalendarOutOfRange(cn.com.alvobex.old.lib.calendar.Calendar calendar) {
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Reloads only when the fragment is attached and the user is logged in, so month swipes
        // while logged out send no request.
        if (activity != null) {
            if (PassportManager.getInstance().isLogin()) { //判断登录
                //更新选中的月份
                java.util.Calendar c2 = java.util.Calendar.getInstance();
                // java.util.Calendar months start at 0, so month 3 from the calendar view becomes
                // index 2 here; day 1 marks the start of the month.
                c2.set(year, month - 1, 1);
                monthSelectView.setSelectedItemForChild(c2);
                loadCourses(year, month);
            }
        }
    }

    @Override
    public void onViewChange(boolean isMonthView) {
        // The text tells the user what a tap will do next: collapse when the month view is open,
        // expand when the week view is shown.
        if (isMonthView) {
            expandButton.setText("收起日历");
            expandButton.setTextColor(ResourceUtils.getColor(R.color.text_red));
        } else {
            expandButton.setText("展开日历");
            expandButton.setTextColor(ResourceUtils.getColor(R.color.open_tv));
        }
    }

    @Override
    public void initData() {
        //根据是否登录, 刷新页面布局
        if (PassportManager.getInstance().isLogin()) { //已登录
            loginPromptLayout.setVisibility(View.GONE);
            loggedLayout.setVisibility(View.VISIBLE);
        } else { //未登录, 显示登录提示
            loginPromptLayout.setVisibility(View.VISIBLE);
            loggedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        loginPromptLayout = rootView.findViewById(R.id.fc_go_login_layout); //登录提示布局
        loginPromptButton = rootView.findViewById(R.id.prompt_message_btn); //点击登录按钮
        String temp = ResourceUtils.getString2(R.string.login_immediately); //下划线显示
        SpannableString spannableValueString = new SpannableString(temp);
        // The span covers the whole string, from index 0 to its length, so the entire login label
        // is underlined.
        spannableValueString .setSpan(new UnderlineSpan(), 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginPromptButton.setText(spannableValueString);

        loggedLayout = rootView.findViewById(R.id.fc_logged_layout); //已登录布局
        monthSelectView = rootView.findViewById(R.id.fc_month_layout); //月份选择布局

        coursesList = rootView.findViewById(R.id.fc_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        coursesList.setLayoutManager(manager);
        // Nested scrolling is turned off so the list scrolls with its parent rather than on its
        // own.
        coursesList.setNestedScrollingEnabled(false);
        coursesAdapter = new CourseAdapter2(activity, courses, 0);
        coursesList.setAdapter(coursesAdapter);

        calendarView = rootView.findViewById(R.id.fc_calendarView);
        calendarView.setOnMonthChangeListener(this);//月份变化
        calendarView.setOnCalendarSelectListener(this); //日期点击事件
        calendarView.setOnViewChangeListener(this); //tab切换（月、周）
        // Limits browsing to January of DateUtil2.getMinYear through December of
        // DateUtil2.getMaxYear.
        calendarView.setRange(DateUtil2.getMinYear(), 1, 1, DateUtil2.getMaxYear(), 12, 31);
        // The handler field is set when the fragment is constructed, so it already exists here;
        // 200 ms later it scrolls to today.
        handler.sendEmptyMessageDelayed(0, 200); //进入页面时，选中当天日期时间

        calendarLayout = rootView.findViewById(R.id.fc_calendarLayout);
        expandButton = rootView.findViewById(R.id.fc_open_btn);

        calendars.addAll(DateUtil2.getCalendars());
        // Moves to today right away; monthSelectView then gets the month list and the calendar it
        // controls.
        calendarView.scrollToCalendar(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        monthSelectView.setData(calendars, calendarView);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void initEvents() {
        expandButton.setOnClickListener(this);
        loginPromptLayout.setOnClickListener(this);
        coursesAdapter.setOnItemClickListener(new CourseAdapter2.CourseItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转到课程详情页
                Intent intent = new Intent(getActivity(), FaceClassDetailsActivity.class);
                // position indexes the courses list the adapter shows, so it refers to the course
                // that was tapped.
                intent.putExtra("kid", courses.get(position).getKid());
                intent.putExtra("type", courses.get(position).getType());
                // term is always passed as an empty string from this screen.
                intent.putExtra("term", "");
                intent.putExtra("lectureId", courses.get(position).getLectureid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fc_open_btn) { //展开日历按钮
            // Each tap switches between the expanded month view and the shrunk week view.
            if (calendarLayout.isExpand()) {
                calendarLayout.shrink();
            } else {
                calendarLayout.expand();
            }
        } else if (id == R.id.fc_go_login_layout) { //登录按钮
            // Passes 5242880 as data, and that same code is the type of the event sent after a
            // successful login.
            login(true, 5242880);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Only message 0 is handled, and it is the only message this code sends.
                calendarView.scrollToCurrent(true);//选中当天日期
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().unsubscribe(5242883, this);
        EventDispatcher.getInstance().unsubscribe(28, this);
        EventDispatcher.getInstance().unsubscribe(5242881, this);
        EventDispatcher.getInstance().unsubscribe(30, this);
    }

    @Override
    public void onEvent(Event event) {
        // Event types with no case below fall through the switch and are ignored.
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 28:
                initData();
                // After type 28, the layout is redone and the view jumps to today; 300 ms later
                // onMonthChange reloads the current month, but only if the user is logged in by
                // then.
                calendarView.scrollToCalendar(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
                calendarView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onMonthChange(calendarView.getCurYear(), calendarView.getCurMonth());
                    }
                }, 300);
                break;
            case 5242881:
                // Type 5242881 only switches between the login prompt and the logged-in layout,
                // with no reload.
                initData();
                break;
            case 30:
                // Type 30 jumps to today and fetches the courses for the current month.
                calendarView.scrollToCurrent(true);
                loadCourses(calendarView.getCurYear(), calendarView.getCurMonth());
                break;
        }
    }

    /**
     * 开启事件监听
     */
    @Override
    public void onStart() {
        super.onStart();
        EventDispatcher.getInstance().subscribe(5242883, this);
        EventDispatcher.getInstance().subscribe(28, this);
        EventDispatcher.getInstance().subscribe(5242881, this);
        EventDispatcher.getInstance().subscribe(30, this);
    }

    /**
     * 获取课程
     *
     * @param year  年
     * @param month 月
     */
    public void loadCourses(int year, int month) {
        // The query covers the whole month, from the start time of the first day to the end time
        // of the last day, formatted to the second.
        String start = DateUtil2.formatDate(DateUtil2.getMonthStart(year, month), "yyyy-MM-dd HH:mm:ss");
        String end = DateUtil2.formatDate(DateUtil2.getMonthEnd(year, month), "yyyy-MM-dd HH:mm:ss");
        HashMap<String, String> map = new HashMap<>();
        map.put("start", start);
        map.put("end", end);

        new CalendarCoursesApi(activity, map, new FetchResultListener<List<CalendarCourseBean>>() {
            @Override
            public void onResult(List<CalendarCourseBean> calendarCourseBeans, ErrorMsg error) {
                // A null list leaves the cache and the date marks as they were and only shows the
                // error text, if there is one.
                if (calendarCourseBeans != null) { //有响应数据
                    Map<String, cn.com.alvobex.old.lib.calendar.Calendar> ca = new HashMap<>(); // 生成课表
                    coursesByDate.clear(); //清空缓存
                    // A non-null but empty list still clears the cache and the marks, so the
                    // calendar shows no course days and the selected day's list empties.
                    if (calendarCourseBeans.size() > 0) {
                        for (CalendarCourseBean bean : calendarCourseBeans) {
                            coursesByDate.put(bean.getDate(), bean.getKeinfo()); //写入缓存
                            Calendar c = DateUtil2.parseCalendar(bean.getDate());
                            // Example: a date whose bean has 3 courses gets a red "3" mark. The
                            // map key is the toString of one entry and the value is a second,
                            // equal entry.
                            ca.put(createCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                                    ResourceUtils.getColor(R.color.text_red), String.valueOf(bean.getKeinfo().size())).toString(),
                                    createCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                                            ResourceUtils.getColor(R.color.text_red), String.valueOf(bean.getKeinfo().size())));
                        }
                    }
                    //标记日历某个日期是否有课表
                    calendarView.setSchemeDate(ca);
                    //获取选中日期课程
                    loadCoursesForDate(selectedDate);
                } else {
                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtils.showText(error.getDesc());
                    }
                }
            }
        });
    }

    /**
     * 登录
     *
     * @param shouldDispatch 登录成功后是否发送事件
     * @param data          区分来源
     */
    public void login(boolean shouldDispatch, final int data) {

        LoginManager.getInstance().startLogin(getContext(), new IPassportListener.LoginListener() {
            @Override
            public void onLoginSuccess() {
                // The login statistic is only recorded when the product line equals "1".
                if ("1".equals(LoginManager.getInstance().getProductLine())) {
                    StatisticsHelper.onStatisticEvent(App.getInstance().app, "E0107-登录成功" ,"登录成功");
                }
                // When shouldDispatch is true, a successful login sends an event whose type is
                // 5242880 and whose payload is data.
                if (shouldDispatch) {
                    EventDispatcher.getInstance().dispatch(new Event(5242880, data));
                }
            }
        });
    }

}
