/*
 * Plain record of one click; index stays -1 unless set.
 */
package com.baidu.activityutil.entity;

public class AutoClickInfo {
    public String pageName;
    public String viewId;
    public String viewClass;
    public int index = -1;
    public long time;

}
