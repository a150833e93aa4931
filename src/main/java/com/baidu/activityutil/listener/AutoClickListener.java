/*
 * Callbacks that report page start and end times with the previous page, view and dialog clicks,
 * and dialog show or dismiss events.
 */
package com.baidu.activityutil.listener;

import com.baidu.activityutil.entity.AutoClickInfo;

/**
 * 说明：点击事件监听回调
 */
public interface AutoClickListener {
    void getPageStartInfo(String pageName, String name, long startTime, String lastPage);
    void getPageEndInfo(String pageName, String name, long endTime);
    void getClickInfo(AutoClickInfo clickInfo);
    void getDialogClickInfo(AutoClickInfo dialogClickInfo);
    void getDialogShowOrDismiss(String dialogName, int type, long time);
}
