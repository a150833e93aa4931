/*
 * Adds a timed event with one alert reminder to the device calendar and reports the outcome
 * through a listener. addCalendarEvent first gets a calendar id from checkAndAddCalendarAccount,
 * then inserts the event, then inserts a reminder pointing at the new event's id. Each step stops
 * the chain and reports its own failure status when it yields no row. The calendar is found by
 * account name and created as a local calendar only when none matches, so later calls reuse it.
 * All provider work runs through the ContentResolver on the calling thread.
 */
package uniform.custom.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 *
 * @Note 日历添加提醒
 */
public class CalendarReminderUtils {

    /**
     * Searched for and also written when creating the calendar; changing it makes later calls
     * create a new calendar instead of finding the old one.
     */
    private static final String ACCOUNT_NAME = "alvobex";
    /**
     * Used as both the calendar's name and its display name.
     */
    private static final String CALENDAR_NAME = "课程提醒";

    public interface CalendarRemindListener {

        /**
         * One value per step of addCalendarEvent that can fail, telling which insert returned
         * nothing.
         */
        enum Status {
            CALENDAR_ERROR, EVENT_ERROR, REMIND_ERROR
        }

        void onSuccess();

        void onFailed(Status status);
    }

    /**
     * Puts an event into the phone's calendar with a reminder remindMinutes before it starts: finds
     * (or adds) the app's local calendar, adds the event to it, then the reminder. Needs the
     * calendar permissions.
     */
    public static void addCalendarEvent(Context context, String title, String description, long beginMillis, long endMillis,
                                        int remindMinutes, CalendarRemindListener listener) {
        ContentResolver resolver = context.getContentResolver();
        // A negative id can only be the -1 returned when the calendar insert yields no URI.
        long calendarId = checkAndAddCalendarAccount(resolver);
        if (calendarId < 0) {
            listener.onFailed(CalendarRemindListener.Status.CALENDAR_ERROR);
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.DTSTART, beginMillis);
        event.put(CalendarContract.Events.DTEND, endMillis);
        // Set before the reminder exists; if the reminder insert fails, the event stays with this
        // flag set.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The event is tagged with the device's current default zone id.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            listener.onFailed(CalendarRemindListener.Status.EVENT_ERROR);
            return;
        }
        ContentValues reminder = new ContentValues();
        // The new row id is the last path segment of the returned URI, e.g. a URI ending in
        // /events/42 gives event id 42.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
        // Minutes before DTSTART; with 15 and a 10:00 start, the alert fires at 9:45.
        reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // A null here leaves the inserted event in place; only the status reports the failure.
        if (resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
            listener.onFailed(CalendarRemindListener.Status.REMIND_ERROR);
            return;
        }
        listener.onSuccess();
    }

    /** The id of the app's local calendar, added when the phone has none of it; -1 when it fails. */
    private static long checkAndAddCalendarAccount(ContentResolver resolver) {
        // Matches on account name only, not account type, and takes the first row's id.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=?", new String[]{ACCOUNT_NAME}, null);
        // A null cursor is treated like no match, so a calendar is created.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // Closed on both the found and not-found paths before falling through to the
                // insert.
                cursor.close();
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Calendar rows may be inserted only by a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER plus the account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri added = resolver.insert(uri, calendar);
        // Same id parsing as for events: the new row id is the URI's last path segment.
        return added == null ? -1 : Long.parseLong(added.getLastPathSegment());
    }
}
