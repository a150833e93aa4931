/*
 * Shows a month calendar with a list of the selected day's events beneath it. On every resume,
 * initData fetches events for the whole span of months from DateUtil2.getMonthList() and replaces
 * eventMap, whose keys are "yyyy-MM-dd" strings. It then posts message 1, and the handler turns
 * each date's event count into a calendar marker and refreshes the list for selectedDate. Tapping
 * a day updates selectedDate and rebuilds the list from eventMap, and swiping months moves the
 * month selector to match.
 */
package cn.com.alvobex.old.activity;

import cn.com.alvobex.bayuwen.activity.AddCalendarActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.CalendarAdapter;
import cn.com.alvobex.bayuwen.api.CalendarEventListApi;
import cn.com.alvobex.old.lib.calendar.CalendarView;
import cn.com.alvobex.old.model.CalendarEventModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.bayuwen.view.CalendarMonthSelectView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarActivity extends BaseActivity implements CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarSelectListener {

    private RecyclerView recyclerView;
    private CalendarView calendarView;
    private CalendarMonthSelectView monthSelectView;

    private CalendarAdapter adapter;
    private List<Calendar> calendarDays = new ArrayList<>();
    private Map<String, List<CalendarEventModel>> eventMap = new HashMap<>(); // 日程数据
    private List<CalendarEventModel> dayEvents = new ArrayList<>(); // 当前选中的日期对应的日程数据
    private java.util.Calendar selectedDate = java.util.Calendar.getInstance(); // 当前选中的日期

    /**
     * The handler binds to the looper of the thread that builds the activity. Message 0 is the
     * delayed scroll to today posted by initViews, and message 1 rebuilds the markers from the
     * latest eventMap.
     */
    private @SuppressLint("HandlerLeak")
				Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    calendarView.scrollToCurrent(true);
                    break;
                case 1:
                    try {
                        // Each marker is stored under its own toString(), so the key and the value
                        // come from two identical createScheme calls.
                        Map<String, cn.com.alvobex.old.lib.calendar.Calendar> eventMapScheme = new HashMap<>();
                        for (String key : eventMap.keySet()) {
                            // A key that fails to parse throws ParseException and ends the loop,
                            // so setSchemeDate is skipped, but the list for selectedDate is still
                            // refreshed after the catch.
                            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(key);
                            java.util.Calendar calendar = java.util.Calendar.getInstance();
                            calendar.setTime(date);
                            // 设置日程标记
                            eventMapScheme.put(
                                    createScheme(calendar.get(java.util.Calendar.YEAR),
                                            calendar.get(java.util.Calendar.MONTH) + 1,
                                            calendar.get(java.util.Calendar.DAY_OF_MONTH),
                                            -1015039,
                                            eventMap.get(key).size() + "").toString(),
                                    createScheme(calendar.get(java.util.Calendar.YEAR),
                                            calendar.get(java.util.Calendar.MONTH) + 1,
                                            calendar.get(java.util.Calendar.DAY_OF_MONTH),
                                            -1015039,
                                            eventMap.get(key).size() + ""));
                        }
                        calendarView.setSchemeDate(eventMapScheme);
                    } catch (ParseException e) {
                        // ignored
                    }
                    // Reloads the list with the new eventMap so the day already selected shows
                    // fresh data.
                    showEventsForDate(
                            selectedDate.get(java.util.Calendar.YEAR),
                            selectedDate.get(java.util.Calendar.MONTH) + 1,
                            selectedDate.get(java.util.Calendar.DAY_OF_MONTH));
                    break;
            }
        }
    };

    /**
     * Builds the zero-padded parts of a "yyyy-MM-dd" key, so 7 becomes "07" and 12 stays "12".
     */
    private String padTwoDigits(int digits) {
        if (digits < 10) {
            return "0" + digits;
        } else {
            return digits + "";
        }
    }

    /**
     * Expects a one-based month, the same way the calendar control reports months in
     * onCalendarSelect.
     */
    private cn.com.alvobex.old.lib.calendar.Calendar createScheme(int year, int month, int day, int color, String scheme) {
        cn.com.alvobex.old.lib.calendar.Calendar cal = new cn.com.alvobex.old.lib.calendar.Calendar();
        cal.setYear(year);
        cal.setMonth(month);
        cal.setDay(day);
        cal.setSchemeColor(color);
        cal.setScheme(scheme); // 使用scheme标记数据数量
        return cal;
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        monthSelectView = findViewById(R.id.month_layout);

        // calendarDays must be filled here, before setData below and before onResume calls
        // initData, which reads its first and last entries.
        calendarDays.addAll(DateUtil2.getMonthList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        calendarView = findViewById(R.id.calendarView);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        // 设置日期可选范围
        calendarView.setRange(
                DateUtil2.getStartYear(), 1, 1,
                DateUtil2.getEndYear(), 12, 31);
        // Scrolls to today 200 ms after setup, through the handler rather than directly.
        handler.sendEmptyMessageDelayed(0, 200);

        findViewById(R.id.calendar_back).setOnClickListener(this);
        findViewById(R.id.calendar_add).setOnClickListener(this);

        // 默认选中的日期为今天
        Date date = new Date();
        // Today is the default selection, so the first list shown after a fetch is today's events.
        selectedDate.setTime(date);

        monthSelectView.setData(calendarDays, calendarView);
    }

    private void showEventsForDate(int year, int month, int day) {
        // The month is one-based here, so the key matches the API's date strings.
        String key = year + "-" + padTwoDigits(month) + "-" + padTwoDigits(day);
        dayEvents.clear();
        if (eventMap.containsKey(key)) {
            dayEvents.addAll(eventMap.get(key));
        }
        // A new adapter is built on every call over the shared dayEvents list.
        adapter = new CalendarAdapter(context, dayEvents);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onMonthChange(int year, int month) {
        // 滑动日历控件，根据日历控件显示的日期，对月份选择项进行相应调整
        java.util.Calendar ca = java.util.Calendar.getInstance();
        // The control reports months from 1, but java.util.Calendar counts them from 0.
        ca.set(year, month - 1, 1); // Calendar控件中月份从1开始，这里需要转换一下
        monthSelectView.setSelectedItemForChild(ca);
    }

    @Override
    protected void initData() {
        // 查询日程，日期范围是第一个月第一天到最后一个月最后一天
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // get(0) runs before the size check, so calendarDays must not be empty when this runs.
        String startDate = simpleDateFormat.format(DateUtil2.getFirstDayOfMonth(calendarDays.get(0)));
        if (calendarDays.size() >= 1) {
            String endDate = simpleDateFormat.format(
                    DateUtil2.getLastDayOfMonth(calendarDays.get(calendarDays.size() - 1)));
            new CalendarEventListApi(context, startDate, endDate, new CalendarEventListApi.FetchCalendarEventMapListener() {
                @Override
                public void onSuccess(Map<String, List<CalendarEventModel>> spans) {
                    // A null result keeps the previous eventMap and the existing markers.
                    if (spans == null) {
                        return;
                    }
                    // The map is replaced whole, and the marker work is posted so it runs on the
                    // handler's thread.
                    eventMap = spans;
                    // 更新日历控件上的日程数量标记
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onError(ErrorMsg msg) {
                    // ignored
                }
            });
        }
    }

    @Override
    public void onCalendarOutOfRange(cn.com.alvobex.old.lib.calendar.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(cn.com.alvobex.old.lib.calendar.Calendar calendar, boolean isClick) {
        // 查询该日期的日程列表并显示
        selectedDate.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        showEventsForDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.calendar_back:
                finish();
                break;
            case R.id.calendar_add:
                // Returning from AddCalendarActivity triggers onResume, which refetches the
                // events.
                startActivity(new Intent(context, AddCalendarActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The context is assigned before super.onCreate, and the adapter, the API call and the
        // intents all use it later.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending scroll or refresh messages before the handler is released.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到页面时重新查询日程数据
        initData();
    }
}
