package uniform.custom.utils;

/**
 *
 * @Note 日历添加提醒
 */
public class CalendarReminderUtils {

    public interface CalendarRemindListener {

        /**
         * Names which of the three stages reported an error.
         */
        enum Status {
            CALENDAR_ERROR, EVENT_ERROR, REMIND_ERROR
        }

    }
}
