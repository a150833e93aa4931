package cn.com.alvobex.old.lib.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the calendar view library's layout (not served): holds a {@link CalendarView} and
 * switches it between the whole month (expanded) and the selected day's week (shrunk).
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private CalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
        }
        return null;
    }

    public boolean isExpand() {
        CalendarView view = calendarView();
        return view == null || view.isMonthView();
    }

    public void expand() {
        CalendarView view = calendarView();
        if (view != null) {
            view.showMonthView(true);
        }
    }

    public void shrink() {
        CalendarView view = calendarView();
        if (view != null) {
            view.showMonthView(false);
        }
    }
}
