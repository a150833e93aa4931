/*
 * Pairs a view with its page name, bounds and type flags; PARENT_LISTVIEW and PARENT_VIEWPAGER are
 * separate bits that can be combined by OR, and DEFAULT sets neither.
 */
package com.baidu.activityutil.entity;

import android.graphics.Rect;
import android.view.View;

public class LocalViewInfo {

    public String pageName;

    public View view;

    public static final int DEFAULT = 0;
    public static final int PARENT_LISTVIEW = 0x00000001; //bit 0x00000001
    public static final int PARENT_VIEWPAGER = 0x00000002; //bit 0x00000002
    public int type = DEFAULT;
    public Rect rect;
}
