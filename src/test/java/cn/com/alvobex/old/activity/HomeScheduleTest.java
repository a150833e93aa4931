/*
 * Exercises the schedule screen, its add and change form, and the calendar tab fragment against
 * the StubServer, with ShadowNullTextToast installed for the toast checks. fill opens a fresh
 * AddCalendarActivity with the given name and times, and toast() reads the last toast's text after
 * idling the main looper. The calendar tab is hosted in a bare FragmentActivity whose controller
 * is destroyed in finally. cell walks the grid to find a day view by its exact text. The
 * phone-calendar test seeds the content resolver with a calendar cursor and then inspects the
 * insert statements the save produced.
 */
package cn.com.alvobex.old.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.open;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static cn.com.alvobex.old.activity.HomeScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.CheckBox;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvobex.passport.ShadowNullTextToast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import cn.com.alvobex.bayuwen.activity.AddCalendarActivity;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.fragment.CalendarFragment;
import cn.com.alvobex.old.util.DateUtil2;
import testsupport.StubServer;

/**
 * The schedule screen (an added event on its day, changing it, its input rules and its phone
 * reminder) and the calendar tab (lesson days of a picked month, a day's courses).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class HomeScheduleTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start().pointApp(app);
        HomeScreens.start(app);
        signIn("S20230001");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Opens a new form on each call and fills all four fields; the date is the same fixed day
     * every time, so only the name and times vary between tests.
     */
    private AddCalendarActivity fill(String name, String start, String end) {
        AddCalendarActivity screen = open(AddCalendarActivity.class, new Intent(app, AddCalendarActivity.class));
        ((EditText) screen.findViewById(R.id.add_calendar_name)).setText(name);
        ((EditText) screen.findViewById(R.id.add_calendar_date)).setText("2026-03-05");
        ((EditText) screen.findViewById(R.id.add_calendar_start)).setText(start);
        ((EditText) screen.findViewById(R.id.add_calendar_end)).setText(end);
        return screen;
    }

    private static String field(AddCalendarActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anEventAddedFromTheScheduleShowsOnItsDayAndOpensForChange() throws Exception {
        ActivityController<CalendarActivity> controller =
                Robolectric.buildActivity(CalendarActivity.class, new Intent(app, CalendarActivity.class)).setup();
        CalendarActivity schedule = controller.get();
        // The add button starts AddCalendarActivity, which openNext follows; only name and times
        // are typed in.
        schedule.findViewById(R.id.calendar_add).performClick();
        AddCalendarActivity add = HomeScreens.openNext(app, AddCalendarActivity.class);
        ((EditText) add.findViewById(R.id.add_calendar_name)).setText("钢琴课");
        ((EditText) add.findViewById(R.id.add_calendar_start)).setText("08:00");
        ((EditText) add.findViewById(R.id.add_calendar_end)).setText("09:00");
        add.findViewById(R.id.add_calendar_save).performClick(); // the date field holds today
        await(add::isFinishing);

        // Pausing and resuming runs the schedule's onResume after the form has closed. The adapter
        // can still be null at first, hence the null check in the wait.
        controller.pause().resume();
        RecyclerView list = schedule.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("钢琴课", text(row(list, 0), R.id.calendar_item_name));
        // The expected time text joins DateUtil2.getToday() with the two entered times, so the
        // check holds on whatever day the test runs.
        assertEquals("时间：" + DateUtil2.getToday() + " 08:00 - 09:00", text(row(list, 0), R.id.calendar_item_time));
        row(list, 0).performClick();
        AddCalendarActivity change = HomeScreens.openNext(app, AddCalendarActivity.class);
        // The change form fills from the saved event after it opens, and the start time comes back
        // with seconds: 08:00 becomes 08:00:00.
        await(() -> "08:00:00".equals(field(change, R.id.add_calendar_start)));
        ((EditText) change.findViewById(R.id.add_calendar_end)).setText("09:30");
        change.findViewById(R.id.add_calendar_save).performClick();
        await(change::isFinishing);
        controller.pause().resume();
        // Only the end changed, so after another pause and resume the row's time must end in 08:00
        // - 09:30.
        await(() -> text(row(list, 0), R.id.calendar_item_time).endsWith("08:00 - 09:30"));
    }

    /**
     * Scans each week row after child 0 of the calendar view and returns the first day TextView
     * whose text equals the given string exactly, or null. A marked day reads like "8\n1", so "8"
     * and "8\n1" match different states of the same cell.
     */
    private static TextView cell(ViewGroup calendar, String text) {
        for (int w = 1; w < calendar.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(w);
            for (int d = 0; d < week.getChildCount(); d++) {
                TextView day = (TextView) week.getChildAt(d);
                if (day.getText().toString().equals(text)) {
                    return day;
                }
            }
        }
        return null;
    }

    @Test
    public void theCalendarTabMarksLessonDaysOfAPickedMonthAndListsADaysCourses() throws Exception {
        // A bare FragmentActivity hosts the tab, so the fragment is added on its own with
        // commitNow.
        ActivityController<FragmentActivity> hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            showCalendarTab(hostController.get());
        } finally {
            // The tab listens to the program's events until it is destroyed.
            hostController.pause().stop().destroy();
        }
    }

    @Test
    public void aDayPickedBeforeItsMonthHasLoadedKeepsItsCourses() throws Exception {
        ActivityController<FragmentActivity> hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            CalendarFragment tab = CalendarFragment.newInstance();
            hostController.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            // The month buttons are children of the first child of fc_month_layout; every button
            // whose label equals the wanted month is clicked.
            ViewGroup months = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.fc_month_layout)).getChildAt(0);
            for (int i = 0; i < months.getChildCount(); i++) {
                if ("2026年3月".equals(((TextView) months.getChildAt(i)).getText().toString())) {
                    months.getChildAt(i).performClick();
                }
            }
            // The 8th is picked while the month's lessons are still on their way.
            ViewGroup calendar = tab.getView().findViewById(R.id.fc_calendarView);
            cell(calendar, "8").performClick();
            // Once day 8 carries its mark, the list must still hold that day's one course, picked
            // before the month loaded.
            await(() -> cell(calendar, "8\n1") != null);
            RecyclerView list = tab.getView().findViewById(R.id.fc_recyclerView);
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            hostController.pause().stop().destroy();
        }
    }

    /**
     * Picks the month, waits for day 8 to carry the mark, checks that day 9 has none, then picks
     * day 8 and follows its one course row to the detail screen with kid 1001.
     */
    private void showCalendarTab(FragmentActivity host) throws Exception {
        CalendarFragment tab = CalendarFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ViewGroup months = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.fc_month_layout)).getChildAt(0);
        for (int i = 0; i < months.getChildCount(); i++) {
            if ("2026年3月".equals(((TextView) months.getChildAt(i)).getText().toString())) {
                months.getChildAt(i).performClick();
            }
        }
        ViewGroup calendar = tab.getView().findViewById(R.id.fc_calendarView);
        await(() -> cell(calendar, "8\n1") != null);
        // Only day 8 carries the mark in this month; day 9 must not match the marked text.
        assertEquals(null, cell(calendar, "9\n1"));
        cell(calendar, "8\n1").performClick();
        RecyclerView list = tab.getView().findViewById(R.id.fc_recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        // The course row's intent is only recorded by the shadow application, not launched, so its
        // class and kid extra are checked directly.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(FaceClassDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("kid"));
    }

    /** The text of the last toast (the app's toasts show it in their own view). */
    private static String toast() {
        // Idling first lets a toast posted to the main looper appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View view = ShadowToast.getLatestToast().getView();
        // A TextView toast view gives its own text; otherwise ShadowToast's recorded text is used.
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anEventEndingBeforeItStartsOrWithoutNameIsNotSent() {
        AddCalendarActivity add = fill("钢琴课", "19:00", "18:00");
        add.findViewById(R.id.add_calendar_save).performClick();
        // With end 18:00 before start 19:00, the save is refused with the time-order message.
        assertEquals("结束时间需晚于开始时间", toast());
        ((EditText) add.findViewById(R.id.add_calendar_start)).setText("7点");
        add.findViewById(R.id.add_calendar_save).performClick();
        // An unparsable start time gets the date-and-time message instead.
        assertEquals("请填写正确的日期和时间", toast());
        ((EditText) add.findViewById(R.id.add_calendar_name)).setText(" ");
        add.findViewById(R.id.add_calendar_save).performClick();
        // The start is still unparsable here, yet the name message shows, so a blank name, a
        // single space counting as blank, is reported before the time checks.
        assertEquals("请填写课程名称", toast());
        // None of the three saves finishes the screen.
        assertFalse(add.isFinishing());
    }

    @Test
    public void theRemindBoxPutsTheEventAndItsReminderIntoThePhoneCalendar() throws Exception {
        // Both calendar permissions are granted, so the save may write to the phone calendar.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The phone already holds the app's calendar (id 7).
        RoboCursor calendars = new RoboCursor();
        // The cursor served for Calendars.CONTENT_URI has one _ID column with a single row, 7,
        // which the event insert below must use as its CALENDAR_ID.
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{7L}});
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        AddCalendarActivity add = fill("钢琴课", "18:00", "19:00");
        ((CheckBox) add.findViewById(R.id.add_calendar_remind)).setChecked(true);
        add.findViewById(R.id.add_calendar_save).performClick();
        await(add::isFinishing);
        // Exactly two inserts, in order: the event into Events with its title and CALENDAR_ID 7,
        // then its reminder into Reminders with MINUTES 30.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(2, inserts.size());
        assertEquals(CalendarContract.Events.CONTENT_URI, inserts.get(0).getUri());
        assertEquals("钢琴课", inserts.get(0).getContentValues().getAsString(CalendarContract.Events.TITLE));
        assertEquals(7L, (long) inserts.get(0).getContentValues().getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals(CalendarContract.Reminders.CONTENT_URI, inserts.get(1).getUri());
        assertEquals(30, (int) inserts.get(1).getContentValues().getAsInteger(CalendarContract.Reminders.MINUTES));
    }
}
