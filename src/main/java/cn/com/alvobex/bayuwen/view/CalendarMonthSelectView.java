package cn.com.alvobex.bayuwen.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.old.lib.calendar.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The month strip above the calendar: one tab per month ("2026年12月"). Tapping a month moves the
 * calendar to its first day; the calendar's month changes mark the matching tab
 * (setSelectedItemForChild).
 */
public class CalendarMonthSelectView extends HorizontalScrollView {

    private final LinearLayout container;
    private final List<Calendar> months = new ArrayList<>();

    public CalendarMonthSelectView(Context context) {
        this(context, null);
    }

    public CalendarMonthSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container);
    }

    /** Shows the months and ties their taps to the calendar. */
    public void setData(List<Calendar> monthList, final CalendarView calendarView) {
        months.clear();
        months.addAll(monthList);
        container.removeAllViews();
        for (int i = 0; i < months.size(); i++) {
            final Calendar month = months.get(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 16, 24, 16);
            tab.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedItemForChild(month);
                    if (calendarView != null) {
                        calendarView.scrollToCalendar(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, 1);
                    }
                }
            });
            container.addView(tab);
        }
        setSelectedItemForChild(Calendar.getInstance());
    }

    /** Marks the tab of the given day's month; a month outside the list leaves no tab marked. */
    public void setSelectedItemForChild(Calendar day) {
        for (int i = 0; i < months.size(); i++) {
            Calendar month = months.get(i);
            boolean same = month.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && month.get(Calendar.MONTH) == day.get(Calendar.MONTH);
            TextView tab = (TextView) container.getChildAt(i);
            tab.setTextColor(same ? Color.rgb(0xE5, 0x39, 0x35) : Color.DKGRAY);
            if (same) {
                final View target = tab;
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(target.getLeft(), 0);
                    }
                });
            }
        }
    }
}
