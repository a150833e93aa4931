/*
 * Keeps activity lifecycle callbacks in step with ScreenManager's stack, tracks one current
 * activity through a weak reference, and reports pause and resume to StatisticsHelper. onCreate
 * and onRestart both make the given activity the tracked one and subscribe this listener to the
 * foreground event. onDestroy pops every destroyed activity, but clears the tracked reference and
 * unsubscribes only when the destroyed activity is the one being tracked. Because the reference is
 * weak, tracking does not keep a finished activity alive.
 */
package com.alvobex.feedback.custom;

import android.app.Activity;
import android.content.Intent;

import component.event.EventDispatcher;
import component.event.Event;
import component.event.EventListener;
import component.interfaces.IActivityLifeCycle;
import component.mtj.StatisticsHelper;
import com.lanberio.util.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 应用生命周期回调
 */

public class ActivityLifeCycleImpl implements IActivityLifeCycle, EventListener {

    /**
     * Latest created or restarted activity; null before the first onCreate and after that tracked
     * activity is destroyed.
     */
    private WeakReference<Activity> activityWeakReference;

    @Override
    public Activity getCurrentActivity() {
        // Yields null both when nothing is tracked and when the referent has already been
        // collected.
        return activityWeakReference != null ? activityWeakReference.get() : null;
    }

    @Override
    public void onCreate(Activity activity) {

        LogUtils.d("onCreate ..: ");
        ScreenManager.getInstance().pushActivity(activity);
        activityWeakReference = new WeakReference<>(activity);
        EventDispatcher.getInstance().subscribe(EventConstants.EVENT_ENTER_FOREGROUND, this);
    }


    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

        // Popped before the identity check, so every destroyed activity leaves the stack, not only
        // the tracked one.
        ScreenManager.getInstance().popActivity(activity);
        Activity currentActivity = getCurrentActivity();
        // Example: A is created, then B, so B is tracked; destroying A pops A and returns here,
        // leaving B tracked and subscribed.
        if (activity != currentActivity) {
            return;
        }
        activityWeakReference = null;
        EventDispatcher.getInstance().unsubscribe(EventConstants.EVENT_ENTER_FOREGROUND, this);
    }

    @Override
    public void onPause(Activity activity) {


        LogUtils.d("onPause ..: ");
        StatisticsHelper.onActivityPause(activity);
    }


    @Override
    public void onRestart(Activity activity) {

        LogUtils.d("onRestart ..: ");
        // Re-tracks an activity coming back from stopped; e.g. after B's destroy cleared the
        // reference, A's restart makes A current again.
        activityWeakReference = new WeakReference<>(activity);
        EventDispatcher.getInstance().subscribe(EventConstants.EVENT_ENTER_FOREGROUND, this);
    }

    @Override
    public void onResume(Activity activity) {

        LogUtils.d("onResume ..: ");
        StatisticsHelper.onActivityResume(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onEvent(Event event) {
        getCurrentActivity();
    }
}
