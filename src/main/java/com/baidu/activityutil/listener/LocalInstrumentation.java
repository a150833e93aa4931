/*
 * Lets a ChangeListener observe Activity create, pause, resume and destroy by wrapping the
 * Instrumentation that runs them. Each of these four calls first notifies the listener and then
 * forwards to the wrapped delegate; either may be null and is then skipped. Pause and resume also
 * update the PageChangeUtil singleton before the listener runs.
 */
package com.baidu.activityutil.listener;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import com.baidu.activityutil.util.PageChangeUtil;

/**
 * @description: 系统伪造的一个Instrumentation
 */
public class LocalInstrumentation extends Instrumentation {
    /**
     * Wrapped instrumentation that still performs the real lifecycle work; when it is null the
     * listener is notified but the framework call goes nowhere.
     */
    private Instrumentation delegate;
    private ChangeListener listener;
    public LocalInstrumentation(ChangeListener listener, Instrumentation delegate){
        this.listener = listener;
        this.delegate = delegate;
    }

    /**
     * Can swap the listener at any time; passing null stops notifications while forwarding to the
     * delegate continues.
     */
    public void setChangeListener(ChangeListener listener){
        this.listener = listener;
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        if (listener != null) {
            listener.onActivityCreate(activity);
        }
        if (delegate != null) {
            delegate.callActivityOnCreate(activity, icicle);
        }

    }

    @Override
    public void callActivityOnPause(Activity activity) {
        // PageChangeUtil is updated before the listener is told, so a listener reading it already
        // sees this activity removed.
        PageChangeUtil.getInstance().popActivity(activity);
        PageChangeUtil.getInstance().checkInBackground(activity);

        if (listener != null) {
            listener.onActivityPause(activity);
        }
        if (delegate != null) {
            delegate.callActivityOnPause(activity);
        }

    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        if (listener != null) {
            listener.onActivityDestroy(activity);
        }
        if (delegate != null) {
            delegate.callActivityOnDestroy(activity);
        }

    }

    @Override
    public void callActivityOnResume(Activity activity) {
        // The activity is registered and the finish flag reset before the listener runs, mirroring
        // the order used on pause.
        PageChangeUtil.getInstance().addActivity(activity);
        PageChangeUtil.getInstance().setFinishApp(false);

        if (listener != null) {
            listener.onActivityResume(activity);
        }
        if (delegate != null) {
            delegate.callActivityOnResume(activity);
        }

    }
}
