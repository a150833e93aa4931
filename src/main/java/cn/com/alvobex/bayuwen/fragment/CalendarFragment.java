/*
 * Shows a month calendar with a list of courses for the selected day, or a login prompt when no
 * user is logged in. When the calendar reports a month while logged in, loadCourses fetches that
 * month's courses. It refills coursesByDate keyed by date string, marks each date with its course
 * count and shows today's list. Picking a day fills the list from that map. Login events arrive
 * through EventBus, registered in onStart and unregistered in onDestroy; they switch the layout
 * and reload the current month for codes 0 and 6.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.FaceClassDetailsActivity;
import cn.com.alvobex.bayuwen.activity.LoginActivity;
import cn.com.alvobex.bayuwen.adapter.CourseAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.CalendarCourseBean;
import cn.com.alvobex.old.bean.MyCoursesBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;
import cn.com.alvobex.bayuwen.view.CalendarMonthSelectView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import app.base.common.core.api.request.CalendarCourseRequest;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.lib.common.util.DateUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarFragment extends BasicFragment implements CalendarView.o_2, CalendarView.p, View.OnClickListener, CalendarView.m_2 {

    public TextView promptMessageBtn;

    public CalendarMonthSelectView monthSelectView;//头部日历月份选择
    public CalendarView calendarView;
    public CalendarLayout calendarLayout;
    public RecyclerView recyclerView;
    public TextView openBtn;

    public CourseAdapter courseAdapter;
    public LinearLayout loginLayout;
    public LinearLayout loggedLayout;
    /**
     * 日历数据
     */
    public List<java.util.Calendar> calendarDays = new ArrayList<>();

    /**
     * Keys are the strings from getDate. showCourses looks them up with toStringDate() and
     * getTodayString(), so a day shows courses only if those formats match.
     */
    public Map<String, List<MyCoursesBean>> coursesByDate = new HashMap<String, List<MyCoursesBean>>();

    /**
     * This same list instance is handed to the adapter. Clearing and refilling it changes the
     * adapter's data, and item clicks index into it by position.
     */
    public List<MyCoursesBean> courses = new ArrayList<>();

    public static CalendarFragment newInstance() {
        CalendarFragment fragment = new CalendarFragment();
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void initViews() {
        loginLayout = rootView.findViewById(R.id.fc_go_login_layout);
        promptMessageBtn = rootView.findViewById(R.id.prompt_message_btn);
        String text = ResourceUtil.getString(R.string.login_immediately);
        SpannableString spanString = new SpannableString(text);
        UnderlineSpan span = new UnderlineSpan();
        // The underline covers the whole string, from index 0 to its length.
        spanString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        promptMessageBtn.setText(spanString);

        loggedLayout = rootView.findViewById(R.id.fc_logged_layout);

        //日历月份选择
        monthSelectView = rootView.findViewById(R.id.fc_month_layout);
        // These months are given to monthSelectView at the end of initViews, together with the
        // calendar.
        calendarDays.addAll(DateUtil.getMonthList());

        recyclerView = rootView.findViewById(R.id.fc_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off, so the list scrolls with its enclosing layout rather than on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with the shared, still empty courses list.
        courseAdapter = new CourseAdapter(hostActivity, courses, 0);
        recyclerView.setAdapter(courseAdapter);

        calendarView = rootView.findViewById(R.id.fc_calendarView);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnViewChangeListener(this);

        calendarView.a(DateUtil.getStartYear(), 1, 1, DateUtil.getEndYear(), 12, 31);
        // Posts message code 0 after 200 ms; the handler below acts only on that code.
        this.handler.sendEmptyMessageDelayed(0, 200);

        calendarLayout = rootView.findViewById(R.id.fc_calendarLayout);
        openBtn = rootView.findViewById(R.id.fc_open_btn);

        // Runs last, once calendarView and calendarDays are both ready.
        monthSelectView.bindCalendarView(calendarDays, calendarView);

    }

    @Override
    public void loadData() {
        openBtn.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        courseAdapter.setOnItemClickListener(new CourseAdapter.CourseItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(getActivity(), FaceClassDetailsActivity.class);
                // position indexes the list shown for the current day, so the extras describe the
                // course that was tapped.
                intent.putExtra("kid",courses.get(position).getKid());
                intent.putExtra("type",courses.get(position).getType());
                // term is always sent as an empty string from this screen.
                intent.putExtra("term","");
                intent.putExtra("lectureId",courses.get(position).getLectureid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fc_open_btn:
                if (calendarLayout.d()) {
                    calendarLayout.g();
                } else {
                    calendarLayout.a();
                }
                break;
            case R.id.fc_go_login_layout:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }

    /**
     * Only message code 0 is handled, which is the one posted from initViews.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                calendarView.a(true);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onStart but removal only here, so the fragment keeps receiving
        // events while stopped.
        EventBus.getDefault().unregister(this);
    }

    //======== 登录注册 ========

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage.LoginEvent loginEvent) {
        // The layout is switched first for every code; only codes 0 and 6 also reload the current
        // month's courses.
        this.initData();
        switch (loginEvent.code) {
            case 0:
                calendarView.a(true);
                loadCourses(calendarView.getCurYear(), calendarView.getCurMonth());
                break;
            case 6:
                calendarView.a(true);
                loadCourses(calendarView.getCurYear(), calendarView.getCurMonth());
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every restart, and EventBus throws if the same subscriber registers
        // twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void a(com.haibin.calendarview.Calendar day) {
    }

    /**
     * The scheme text carries the day's course count, and its color is used for that day's mark.
     */
    private com.haibin.calendarview.Calendar createScheme(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    public void scrollToMonth(java.util.Calendar calendar) {
        // java.util.Calendar months start at 0, so 1 is added, e.g. MONTH 0 (January) is passed as
        // 1, with day 1.
        calendarView.a(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, 1);
    }


    @Override
    public void a(com.haibin.calendarview.Calendar day, boolean isClick) {
        // Fills the list from coursesByDate using the day's date string.
        showCourses(day.toStringDate());
    }

    private void showCourses(String day) {
        // Cleared first, so a date missing from the map shows an empty list.
        courses.clear();
        if (coursesByDate.containsKey(day)) {
            courses.addAll(coursesByDate.get(day));
        }
        courseAdapter.setItems(courses);
        courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void a(int year, int month) {
        // Nothing happens unless the fragment is attached and the saved login flag is true;
        // logged-out month changes load nothing.
        if (hostActivity != null && SharedPreferenceUtil.getBoolean(hostActivity, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false)) {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            // Turns the 1-based month back into 0-based, e.g. month 3 (March) is set as 2, day 1.
            calendar.set(year, month - 1, 1);
            monthSelectView.setSelectedItemForChild(calendar);
            loadCourses(year, month);
        }
    }

    @Override
    public void a(boolean isExpand) {
        // The label and its color flip together, so they always match the expanded state.
        if (isExpand) {
            openBtn.setText("收起日历");
            openBtn.setTextColor(ResourceUtil.getColor(R.color.text_red));
        } else {
            openBtn.setText("展开日历");
            openBtn.setTextColor(ResourceUtil.getColor(R.color.open_tv));
        }
    }

    @Override
    public void initData() {
        // The flag defaults to false, so a missing preference shows the login prompt.
        if (SharedPreferenceUtil.getBoolean(hostActivity, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false)) {
            loginLayout.setVisibility(View.GONE);
            loggedLayout.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            loggedLayout.setVisibility(View.GONE);
        }
    }

    public void loadCourses(int year, int month) {
        // The month's first and last moments are sent as the start and end parameters in
        // "yyyy-MM-dd HH:mm:ss" form.
        String startDate = DateUtil.format(DateUtil.getMonthStart(year, month), "yyyy-MM-dd HH:mm:ss");
        String endDate = DateUtil.format(DateUtil.getMonthEnd(year, month), "yyyy-MM-dd HH:mm:ss");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("start", startDate);
        params.put("end", endDate);
        new CalendarCourseRequest(hostActivity, params, new ResultCallback<List<CalendarCourseBean>>() {
            @Override
            public void onResult(List<CalendarCourseBean> result, ErrorMsg error) {
                // A null result with an error description shows a toast. A null result with no
                // description changes nothing, so the old marks and list stay.
                if (result != null) {
                    // A new map replaces all marks and coursesByDate is cleared, so only the
                    // latest month's data remains.
                    Map<String, com.haibin.calendarview.Calendar> calendarMap = new HashMap<>();
                    coursesByDate.clear();
                    if (result.size() > 0) {
                        for (CalendarCourseBean bean : result) {
                            // If the result repeats a date, the later entry overwrites the earlier
                            // one.
                            coursesByDate.put(bean.getDate(), bean.getKeinfo());
                            java.util.Calendar calendar = DateUtil.parseCalendar(bean.getDate());
                            // Two identical schemes are built: one's toString is the key and the
                            // other is the value. The text is the day's course count, e.g. three
                            // courses gives "3".
                            calendarMap.put(createScheme(calendar.get(java.util.Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH), ResourceUtil.getColor(R.color.text_red), String.valueOf(bean.getKeinfo().size())).toString(),
                                    createScheme(calendar.get(java.util.Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH), ResourceUtil.getColor(R.color.text_red), String.valueOf(bean.getKeinfo().size())));
                        }
                    }
                    calendarView.setSchemeDate(calendarMap);
                    // After every successful load the list shows today's courses, not the selected
                    // day's; if today lies outside the loaded month, the list is empty.
                    showCourses(DateUtil.getTodayString());
                } else if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                    ToastUtil.showToast(error.getDesc());

                }
            }
        });
    }

    @Override
    public String getPageTitle() {
        return "课程日历";
    }
}
