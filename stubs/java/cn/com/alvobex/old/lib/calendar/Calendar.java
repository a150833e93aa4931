package cn.com.alvobex.old.lib.calendar;

import java.io.Serializable;

/**
 * Stand-in for the calendar view library's day (the library, which the old layer carries under its
 * own package, isn't served): a date with a month 1-12 and an optional mark (scheme) drawn in
 * schemeColor. Its string form "yyyyMMdd" keys the marks of {@link CalendarView#setSchemeDate}.
 */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }

    /** "yyyy-MM-dd". */
    public String toStringDate() {
        return year + "-" + two(month) + "-" + two(day);
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    @Override
    public String toString() {
        return year + two(month) + two(day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
