package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * An organisation in the calendar's organisation list; no caller reads its fields.
 */
public class CalendarJigouModel extends Entry {
}
