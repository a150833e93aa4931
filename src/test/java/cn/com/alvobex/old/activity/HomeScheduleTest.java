package cn.com.alvobex.old.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.open;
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
import android.widget.EditText;
import android.widget.TextView;

import com.alvobex.passport.ShadowNullTextToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import cn.com.alvobex.bayuwen.activity.AddCalendarActivity;
import cn.com.alvobex.old.R;
import testsupport.StubServer;

/** The schedule: adding an event of another organisation, changing it, and its phone reminder. */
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

    private AddCalendarActivity fill(String id, String name, String start, String end) {
        Intent intent = new Intent(app, AddCalendarActivity.class);
        if (id != null) {
            intent.putExtra("AddCalendarActivity_data", id);
        }
        AddCalendarActivity screen = open(AddCalendarActivity.class, intent);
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
    public void anAddedEventIsKeptAndOpensForChange() throws Exception {
        AddCalendarActivity add = fill(null, "钢琴课", "18:00", "19:00");
        add.findViewById(R.id.add_calendar_save).performClick();
        await(add::isFinishing);

        AddCalendarActivity change = open(AddCalendarActivity.class,
                new Intent(app, AddCalendarActivity.class).putExtra("AddCalendarActivity_data", "E1"));
        await(() -> "钢琴课".equals(field(change, R.id.add_calendar_name)));
        assertEquals("18:00", field(change, R.id.add_calendar_start));
        ((EditText) change.findViewById(R.id.add_calendar_end)).setText("19:30");
        change.findViewById(R.id.add_calendar_save).performClick();
        await(change::isFinishing);

        AddCalendarActivity again = open(AddCalendarActivity.class,
                new Intent(app, AddCalendarActivity.class).putExtra("AddCalendarActivity_data", "E1"));
        await(() -> "19:30".equals(field(again, R.id.add_calendar_end)));
    }

    /** The text of the last toast (the app's toasts show it in their own view). */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        View view = ShadowToast.getLatestToast().getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anEventEndingBeforeItStartsOrWithoutNameIsNotSent() {
        AddCalendarActivity add = fill(null, "钢琴课", "19:00", "18:00");
        add.findViewById(R.id.add_calendar_save).performClick();
        assertEquals("结束时间需晚于开始时间", toast());
        ((EditText) add.findViewById(R.id.add_calendar_start)).setText("7点");
        add.findViewById(R.id.add_calendar_save).performClick();
        assertEquals("请填写正确的日期和时间", toast());
        ((EditText) add.findViewById(R.id.add_calendar_name)).setText(" ");
        add.findViewById(R.id.add_calendar_save).performClick();
        assertEquals("请填写课程名称", toast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void theRemindBoxPutsTheEventAndItsReminderIntoThePhoneCalendar() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The phone already holds the app's calendar (id 7).
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{7L}});
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        AddCalendarActivity add = fill(null, "钢琴课", "18:00", "19:00");
        ((CheckBox) add.findViewById(R.id.add_calendar_remind)).setChecked(true);
        add.findViewById(R.id.add_calendar_save).performClick();
        await(add::isFinishing);
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(2, inserts.size());
        assertEquals(CalendarContract.Events.CONTENT_URI, inserts.get(0).getUri());
        assertEquals("钢琴课", inserts.get(0).getContentValues().getAsString(CalendarContract.Events.TITLE));
        assertEquals(7L, (long) inserts.get(0).getContentValues().getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals(CalendarContract.Reminders.CONTENT_URI, inserts.get(1).getUri());
        assertEquals(30, (int) inserts.get(1).getContentValues().getAsInteger(CalendarContract.Reminders.MINUTES));
    }
}
