package com.baidu.activityutil.listener;

import android.app.Activity;

import com.baidu.activityutil.entity.AutoClickInfo;
import com.baidu.activityutil.entity.LocalMotionEvent;

/**
 * 页面视图变化Listener
 */

public interface ChangeListener {
    /**
     * Callbacks for layout, source and playback-progress changes of the watched page. Source and
     * progress changes do nothing unless a listener overrides them.
     */
    void onLayoutChanged();
    default void onSourceChanged(String tag, long playTime, String cdeId, String title) {}
    default void onProgressChanged(String id, long playTime) {}

    /**
     * Activity lifecycle, page start and end times, the app going to the background, the back key,
     * classified touches, and dialog clicks and show/dismiss.
     */
    void onActivityCreate(Activity context);
    void onActivityStart(Activity context);
    void onActivityResume(Activity context);
    void onActivityPause(Activity context);
    void onActivityStop(Activity context);
    void onActivityDestroy(Activity context);
    void getActivityOrFragmentStartTime(String name, long startTime, String pageInfo, String lastPage);
    void getActivityOrFragmentEndTime(String name, long endTime);
    void checkInBackground();
    void pressBackBtn();
    void movetionEvent(LocalMotionEvent type);
    void getDialogClickInfo(AutoClickInfo dialogClickInfo);
    void getDialogShowOrDismiss(String dialogName, int type, long time);
}
