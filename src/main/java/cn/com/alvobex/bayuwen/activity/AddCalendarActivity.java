/*
 * Lets the user fill in a schedule entry and save it through CalendarEventSaveApi. If an event id
 * arrives as an extra, the page is in edit mode and the form is first filled from
 * CalendarEventRequest. Saving checks the name and times, then sends the fields. When the server
 * succeeds and the reminder box is checked, the event is also written to the phone's calendar. If
 * calendar permission first has to be asked for, the pending fields carry the event over to
 * onRequestPermissionsResult, and that method closes the page in place of the save callback.
 */
package cn.com.alvobex.bayuwen.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.api.CalendarEventSaveApi;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.api.CalendarEventRequest;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.CalendarEventModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.DateUtil2;

import java.util.HashMap;

import component.toolkit.utils.ToastUtils;
import uniform.custom.utils.CalendarReminderUtils;

/**
 * Adds an event of another organisation to the schedule, or changes the one whose id comes as
 * "AddCalendarActivity_data". With "remind" checked, the event also goes into the phone's
 * calendar with a reminder before it starts.
 */
public class AddCalendarActivity extends BaseActivity {

    /**
     * How long before the start the calendar reminder fires.
     */
    private static final int REMIND_MINUTES = 30;
    /**
     * The request code that links the permission request in remind to its result callback.
     */
    private static final int REQUEST_CALENDAR = 7;

    /**
     * Empty or null means a new entry. It is also passed to the save API, which uses it when
     * editing an existing entry.
     */
    private String eventId;
    private EditText nameInput, orgInput, dateInput, startInput, endInput, addressInput, remarkInput;
    private CheckBox remindBox;
    /**
     * These are set only while calendar permission is being asked for; a non-null pendingName is
     * the signal that a reminder is waiting.
     */
    private String pendingName, pendingAddress;
    private long pendingBegin, pendingEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is assigned before super.onCreate.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_calendar);
        nameInput = findViewById(R.id.add_calendar_name);
        orgInput = findViewById(R.id.add_calendar_org);
        dateInput = findViewById(R.id.add_calendar_date);
        startInput = findViewById(R.id.add_calendar_start);
        endInput = findViewById(R.id.add_calendar_end);
        addressInput = findViewById(R.id.add_calendar_address);
        remarkInput = findViewById(R.id.add_calendar_remark);
        remindBox = findViewById(R.id.add_calendar_remind);
        findViewById(R.id.add_calendar_back).setOnClickListener(this);
        findViewById(R.id.add_calendar_save).setOnClickListener(this);
        // The title and the decision to load an existing entry both depend on this extra.
        eventId = getIntent().getStringExtra("AddCalendarActivity_data");
        ((TextView) findViewById(R.id.add_calendar_title)).setText(TextUtils.isEmpty(eventId) ? "添加日程" : "编辑日程");
        // Today's date is prefilled; in edit mode, show() later replaces it with the loaded date.
        dateInput.setText(DateUtil2.getToday());
        initData();
    }

    @Override
    protected void initData() {
        // A new entry has nothing to load.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        new CalendarEventRequest(this, eventId, new FetchEntryListener() {
            @Override
            public void onEntryLoaded(final Entry entry) {
                // The listener may be called off the main thread, so the views are written inside
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Anything that is not a CalendarEventModel leaves the form untouched.
                        if (entry instanceof CalendarEventModel) {
                            show((CalendarEventModel) entry);
                        }
                    }
                });
            }
        });
    }

    private void show(CalendarEventModel event) {
        nameInput.setText(event.getName());
        orgInput.setText(event.getOrgName());
        dateInput.setText(event.getCourseDate());
        startInput.setText(event.getStartTime());
        endInput.setText(event.getEndTime());
        addressInput.setText(event.getAddress());
        remarkInput.setText(event.getRemark());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.add_calendar_back) {
            finish();
        } else if (v.getId() == R.id.add_calendar_save) {
            save();
        }
    }

    private static String text(EditText input) {
        return input.getText().toString().trim();
    }

    /** Millis of "yyyy-MM-dd" and "HH:mm" (or "HH:mm:ss"); 0 when they don't read as a time. */
    private static long millis(String date, String time) {
        // The time must be one or two hour digits, a colon and two minute digits; "9:30" becomes
        // "9:30:00" here.
        if (time.matches("\\d{1,2}:\\d{2}")) {
            time = time + ":00";
        } else if (!time.matches("\\d{1,2}:\\d{2}:\\d{2}")) {
            // Text like "9.30" or "" matches neither pattern, and the 0 returned makes save stop
            // with a toast.
            return 0;
        }
        return DateUtil2.toMillis(date + " " + time);
    }

    /**
     * Only the name, date and times are checked; the organisation, address and remark may be
     * empty.
     */
    private void save() {
        final String name = text(nameInput);
        final String date = text(dateInput);
        final String start = text(startInput);
        final String end = text(endInput);
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showText("请填写课程名称");
            return;
        }
        final long begin = millis(date, start);
        final long finish = millis(date, end);
        // Both times share the same date, so an event cannot run past midnight.
        if (begin <= 0 || finish <= 0) {
            ToastUtils.showText("请填写正确的日期和时间");
            return;
        }
        // For example, a start of "10:00" and an end of "9:30" are rejected here, and so are equal
        // times.
        if (finish <= begin) {
            ToastUtils.showText("结束时间需晚于开始时间");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("org_name", text(orgInput));
        params.put("course_date", date);
        params.put("start_time", start);
        params.put("end_time", end);
        params.put("address", text(addressInput));
        params.put("remark", text(remarkInput));
        showLoading(true);
        // The loading indicator stays on until this callback runs; on an error, the page stays
        // open with the message shown.
        new CalendarEventSaveApi(this, eventId, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String s, ErrorMsg errorMsg) {
                showLoading(false);
                if (errorMsg != null) {
                    ToastUtils.showText(errorMsg.getDesc());
                    return;
                }
                // The reminder is only added once the server has accepted the save.
                if (remindBox.isChecked()) {
                    // The address is read from its field when the reply arrives, while the name
                    // and times are the values checked before sending.
                    remind(name, text(addressInput), begin, finish);
                }
                ToastUtils.showText("保存成功");
                // remind has just asked for permission, so finishing is left to
                // onRequestPermissionsResult.
                if (pendingName != null) {
                    return;
                }
                finish();
            }
        });
    }

    private void remind(String name, String address, long begin, long end) {
        String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        // If the permissions are missing, this asks for them, and the event waits in the pending
        // fields.
        if (!checkAndRequestPermissions(permissions, REQUEST_CALENDAR)) {
            pendingName = name;
            pendingAddress = address;
            pendingBegin = begin;
            pendingEnd = end;
            return;
        }
        // The calendar event spans begin to end, with a reminder REMIND_MINUTES before the start;
        // only a failure is reported to the user.
        CalendarReminderUtils.addCalendarEvent(this, name, address, begin, end, REMIND_MINUTES,
                new CalendarReminderUtils.CalendarRemindListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(Status status) {
                        ToastUtils.showText("添加日历提醒失败");
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This ignores other requests, and also results that arrive when no reminder is waiting.
        if (requestCode != REQUEST_CALENDAR || pendingName == null) {
            return;
        }
        String name = pendingName;
        // Clearing this first means a second remind call that asks again stores fresh pending
        // values, so the page stays open.
        pendingName = null;
        // An empty result array, which Android sends when the request is interrupted, counts as
        // not granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            remind(name, pendingAddress, pendingBegin, pendingEnd);
        } else {
            ToastUtils.showText("未获得日历权限，无法添加提醒");
        }
        // The page closes whether or not permission was granted, since the save has already
        // succeeded.
        finish();
    }
}
