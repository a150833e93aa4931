/*
 * Plain holder for an activity, two names, and three fields prefixed last that start null.
 */
package com.baidu.activityutil.entity;

import android.app.Activity;

public class OrbitEntity {
    public String objName;
    public String presentName;
    public Activity activity;


    public String lastFragment = null;
    public String lastObjName = null;
    public Object lastObj = null;




}
