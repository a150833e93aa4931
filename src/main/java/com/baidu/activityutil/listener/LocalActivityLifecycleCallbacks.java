/*
 * Wraps Application.ActivityLifecycleCallbacks: each event goes first to a ChangeListener and then
 * to an optional delegate set through setActivityLifecycleCallbacks, and either one is skipped
 * when null. Pause and resume also update the PageChangeUtil singleton before the listener runs:
 * resume adds the activity, while pause removes it, clears the finish-app flag and calls
 * checkInBackground. Save-instance-state reaches only the delegate.
 */
package com.baidu.activityutil.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.activityutil.util.PageChangeUtil;

public class LocalActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Optional delegate that receives each event after the listener; while it is null, events stop
     * at the listener.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;
    private ChangeListener listener;

    /**
     * The listener may be null; every callback checks it before use.
     */
    public LocalActivityLifecycleCallbacks(ChangeListener listener) {
        this.listener = listener;
    }

    public void setActivityLifecycleCallbacks (Application.ActivityLifecycleCallbacks callbacks) {
        activityLifecycleCallbacks = callbacks;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (listener != null)
            listener.onActivityCreate(activity);
        if (activityLifecycleCallbacks != null)
            activityLifecycleCallbacks.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (listener != null)
            listener.onActivityDestroy(activity);
        if (activityLifecycleCallbacks != null)
            activityLifecycleCallbacks.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PageChangeUtil.getInstance().popActivity(activity);
        // Resets the flag that ActivityUtil.quit() sets to true.
        PageChangeUtil.getInstance().setFinishApp(false);
        PageChangeUtil.getInstance().checkInBackground(activity);
        if (listener != null)
            listener.onActivityPause(activity);
        if (activityLifecycleCallbacks != null)
            activityLifecycleCallbacks.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The activity is pushed before onActivityResume, so page state is current when the scan
        // thread starts. The delegate runs last.
        PageChangeUtil.getInstance().addActivity(activity);
        if (listener != null)
            listener.onActivityResume(activity);
        if (activityLifecycleCallbacks != null)
            activityLifecycleCallbacks.onActivityResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Only the delegate sees this event; the listener is not told.
        if (activityLifecycleCallbacks != null)
            activityLifecycleCallbacks.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (listener != null)
            listener.onActivityStart(activity);
        if (activityLifecycleCallbacks != null)
            activityLifecycleCallbacks.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (listener != null)
            listener.onActivityStop(activity);
        if (activityLifecycleCallbacks != null)
            activityLifecycleCallbacks.onActivityStopped(activity);
    }
}
