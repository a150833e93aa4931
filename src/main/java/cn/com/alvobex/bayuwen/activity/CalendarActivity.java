/*
 * Shows a month calendar with per-day event markers and, below it, the events of the selected day.
 * Each onResume fetches events from the first day of the first month in monthList to the last day
 * of the last month. The result, keyed by "yyyy-MM-dd", replaces eventsByDate, and message 1 on
 * updateHandler turns each key into a marker whose text is that day's event count before
 * refreshing the list for selectedDate. Selecting a day stores it and rebuilds the list, and month
 * changes in the calendar move the top month selector.
 */
package cn.com.alvobex.bayuwen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.CalendarKeAdapter;
import cn.com.alvobex.bayuwen.api.CalendarEventListApi;
import cn.com.alvobex.old.model.CalendarEventModel;
import cn.com.alvobex.old.model.ErrorMsg;
import app.base.lib.common.util.DateUtil;
import cn.com.alvobex.bayuwen.view.CalendarMonthSelectView;

import com.haibin.calendarview.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历页面
 */

public class CalendarActivity extends BaseActivity implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener {

    public CalendarView calendarView;
    public RecyclerView recyclerView;
    public CalendarMonthSelectView monthSelectView;
    /**
     * Filled once from DateUtil.getMonthList; its first and last entries bound the fetch range,
     * and it also feeds the month selector.
     */
    public List<Calendar> monthList = new ArrayList<>();
    //日历页面的事件显示
    public Map<String, List<CalendarEventModel>> eventsByDate = new HashMap<>();
    /**
     * The one list handed to the adapter; it is cleared and refilled for each day shown.
     */
    public List<CalendarEventModel> dayEvents=new ArrayList<>();
    public CalendarKeAdapter keAdapter;
    /**
     * Starts as today; its month is 0-based, as in java.util.Calendar.
     */
    public Calendar selectedDate=Calendar.getInstance();
    @SuppressLint("HandlerLeak")
    public Handler updateHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    calendarView.a(true);
                break;
                case 1:
                    try {
                        // One marker per date key, stored under the marker's own toString. The
                        // month gets +1 because the scheme calendar is 1-based, and a key with
                        // three events gets the marker text "3".
                        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
                        for (String date : eventsByDate.keySet()) {
                            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(d);
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH) + 1;
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            int color = 0xFFF08301;
                            String text = eventsByDate.get(date).size()+"";
                            map.put(getSchemeCalendar(year, month, day, color,
                                    text).toString(), getSchemeCalendar(year, month, day, color,
                                    text));
                        }
                        calendarView.setSchemeDate(map);
                    } catch (ParseException e) {
                    }
                    // The list is refreshed only after the markers are set, using selectedDate
                    // with its month converted back to 1-based.
                    showDayEvents(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH));

                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // context is assigned before super.onCreate so it is already set for everything that runs
        // after.
        context=this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        monthSelectView = (CalendarMonthSelectView) findViewById(R.id.month_layout);
        monthList.addAll(DateUtil.getMonthList());
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        calendarView = (CalendarView) findViewById(R.id.calendarView);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        //设置日期范围
        calendarView.a(DateUtil.getMinYear(), 1, 1, DateUtil.getMaxYear(),
                12,
                31);
        updateHandler.sendEmptyMessageDelayed(0, 200);
        //回退按钮
        findViewById(R.id.calendar_back).setOnClickListener(this);
        //添加按钮
        findViewById(R.id.calendar_add).setOnClickListener(this);
        //设置今天选中
        Date date=new Date();
        // Selects today for the first list shown once data arrives.
        this.selectedDate.setTime(date);
        monthSelectView.setMonths(this.monthList, calendarView);
    }
    /**
     * Reloads events each time the page returns, for example after adding a plan in
     * AddCalendarActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void initData() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Fetch range: from the first day of the first month to the last day of the last month.
        String startDate = dateFormat.format(DateUtil.getFirstDayOfMonth(monthList.get(0)));
        String endDate = null;
        if (monthList.size() >= 1) {
            endDate = dateFormat.format(DateUtil.getLastDayOfMonth(monthList.get(monthList.size() - 1)));
            new CalendarEventListApi(context, startDate, endDate, new CalendarEventListApi.FetchCallback() {
                @Override
                public void onSuccess(Map<String, List<CalendarEventModel>> datas) {
                    // A null result keeps the previous events and markers on screen.
                    if (datas != null) {
                        // The whole map is replaced, and message 1 redraws markers and the list on
                        // the main thread.
                        eventsByDate=datas;
                        updateHandler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onError(ErrorMsg msg) {

                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.calendar_back:
                finish();
                break;
            case R.id.calendar_add:
                //添加计划
                Intent intent = new Intent(context, AddCalendarActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Pads to two digits so keys match the server format: 7 gives "07" and 12 gives "12".
     */
    private String padTwoDigits(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return num + "";
        }
    }

    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    public void scrollToMonth(Calendar calendar) {
        // Converts the 0-based java.util.Calendar month to 1-based and targets day 1.
        calendarView.a(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    @Override
    public void onMonthChange(int year, int month) {
        //顶部的月份选择
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // The calendar reports a 1-based month, while java.util.Calendar takes 0-based, hence
        // month - 1 with day 1.
        calendar.set(year, month - 1, 1);
        monthSelectView.setSelectedItemForChild(calendar);
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        //日期点击
        this.selectedDate.set(calendar.getYear(),calendar.getMonth()-1,calendar.getDay());
        showDayEvents(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }
    private void showDayEvents(int year,int month,int day){
        String date=year+"-"+padTwoDigits(month)+"-"+padTwoDigits(day);
        this.dayEvents.clear();
        if(this.eventsByDate.containsKey(date))
        {
            this.dayEvents.addAll(this.eventsByDate.get(date));
        }
        // A new adapter is built on every call instead of notifying the old one of the changed
        // list.
        this.keAdapter=new CalendarKeAdapter(context,dayEvents);
        recyclerView.setAdapter(keAdapter);
    }

    @Override
    public String getPageTitle() {
        return "日历页面";
    }
}
