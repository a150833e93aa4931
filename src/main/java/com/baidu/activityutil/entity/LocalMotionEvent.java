package com.baidu.activityutil.entity;

import android.view.MotionEvent;

public class LocalMotionEvent {
    public static final int LEFT_TO_RIGHT = 1;
    public static final int RIGHT_TO_LEFT = 2;
    public static final int UP_TO_DOWN = 3;
    public static final int DOWN_TO_UP = 4;
    public static final int ORIGIN_LONG_TIME = 5;
    /**
     * For taps, `from` and `to` carry the up event's X and Y, not a start and an end.
     */
    public static final int ORIGIN_SHORT_TIME = 6;
    public int type;
    //move from or down start or touch start
    public float from;
    //move to or down end or touch end
    public float to;
    public long time;
    //touch time long
    public long timelong;
    public MotionEvent downEvent;
}
