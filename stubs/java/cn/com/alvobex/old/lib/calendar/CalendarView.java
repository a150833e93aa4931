/*
 * Builds a Sunday-first grid of TextViews: a header row of weekday names and six week rows of
 * seven cells. render() refills the grid from the shown year and month, the selected day and the
 * marks map after every change. scrollToCalendar checks the date against a range packed as
 * yyyyMMdd integers, then moves the month, selects the day with isClick false and reports a month
 * change. A tapped cell selects its day with isClick true. In this stub, week mode keeps visible
 * only the row holding the selected day, or the first row when that day lies in another month.
 */
package cn.com.alvobex.old.lib.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the calendar view library's month view (not served): a grid of the shown month's
 * days under the weekday names. A tapped day is selected; days with a mark (setSchemeDate) show it
 * under the number. Moving to another month (scrollToCalendar), and the first move, tell the month
 * listener. Shrunk, it shows only the selected day's week.
 */
public class CalendarView extends LinearLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED = Color.rgb(0xF3, 0xC2, 0x4B);

    private OnMonthChangeListener monthListener;
    private OnCalendarSelectListener selectListener;
    private OnViewChangeListener viewListener;
    private Map<String, Calendar> schemes = new HashMap<>();
    private int minDate = 19000101;
    private int maxDate = 21001231;
    private int year;
    private int month;
    private Calendar selected;
    private boolean monthView = true;
    private boolean monthShown;
    private final LinearLayout[] weeks = new LinearLayout[6];

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        for (String name : WEEK) {
            header.addView(cell(name), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header);
        for (int w = 0; w < weeks.length; w++) {
            weeks[w] = new LinearLayout(context);
            for (int d = 0; d < 7; d++) {
                weeks[w].addView(cell(""), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(weeks[w]);
        }
        year = getCurYear();
        month = getCurMonth();
        render();
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 12, 0, 12);
        view.setText(text);
        return view;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewListener = listener;
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minDate = minYear * 10000 + minMonth * 100 + minDay;
        maxDate = maxYear * 10000 + maxMonth * 100 + maxDay;
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void scrollToCurrent(boolean smoothScroll) {
        scrollToCalendar(getCurYear(), getCurMonth(), getCurDay());
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = day(year, month, day);
        int value = year * 10000 + month * 100 + day;
        if (value < minDate || value > maxDate) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(target);
            }
            return;
        }
        // The month the view first moves to counts as a change, as later ones do.
        boolean changed = !monthShown || year != this.year || month != this.month;
        monthShown = true;
        this.year = year;
        this.month = month;
        select(target, false);
        if (changed && monthListener != null) {
            monthListener.onMonthChange(year, month);
        }
    }

    /** Marks days: the map's values name the day, its mark and the mark's colour. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        render();
    }

    public boolean isMonthView() {
        return monthView;
    }

    void showMonthView(boolean month) {
        monthView = month;
        render();
        if (viewListener != null) {
            viewListener.onViewChange(month);
        }
    }

    private Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        render();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, isClick);
        }
    }

    private void render() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int selectedWeek = selected != null && selected.getYear() == year && selected.getMonth() == month
                ? (offset + selected.getDay() - 1) / 7 : 0;
        for (int w = 0; w < weeks.length; w++) {
            boolean any = false;
            for (int d = 0; d < 7; d++) {
                TextView view = (TextView) weeks[w].getChildAt(d);
                int number = w * 7 + d - offset + 1;
                if (number < 1 || number > days) {
                    view.setText("");
                    view.setOnClickListener(null);
                    view.setClickable(false);
                    view.setBackgroundColor(Color.TRANSPARENT);
                    continue;
                }
                any = true;
                final Calendar c = day(year, month, number);
                Calendar scheme = schemes.get(c.toString());
                view.setText(scheme != null && scheme.getScheme() != null ? number + "\n" + scheme.getScheme() : String.valueOf(number));
                view.setTextColor(scheme != null ? scheme.getSchemeColor() : Color.DKGRAY);
                view.setBackgroundColor(c.equals(selected) ? SELECTED : Color.TRANSPARENT);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(c, true);
                    }
                });
            }
            weeks[w].setVisibility(any && (monthView || w == selectedWeek) ? VISIBLE : GONE);
        }
    }
}
