/*
 * Tracks activities through their lifecycle callbacks. onCreate pushes each activity onto the
 * shared ActivityStack and makes it the current one, onRestart makes a returning activity current
 * again, and onDestroy takes it off the stack. The current activity is held only through a weak
 * reference. The subscription to event 7 follows it: the subscription is made on create and
 * restart, and dropped when the current activity is destroyed.
 */
package com.alvobex.passport.base.componentimpl;

import android.app.Activity;
import android.content.Intent;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.interfaces.IActivityLifeCycle;

import java.lang.ref.WeakReference;

import pass.uniform.custom.activity2.ActivityStack;

public class ActivityLifeCycleImpl implements IActivityLifeCycle, EventListener {

    /**
     *  持有当前显示的Activity对象，这里使用弱引用,防止内存泄漏
     */
    private WeakReference<Activity> activityWeakReference;


    @Override
    public Activity getCurrentActivity() {
        // Returns null if no activity has been recorded, if the current one was destroyed, or if
        // the garbage collector has cleared the weak reference.
        Activity currentActivity = null;
        if (activityWeakReference != null) {
            currentActivity = activityWeakReference.get();
        }
        return currentActivity;
    }

    @Override
    public void onCreate(Activity activity) {
        ActivityStack.getInstance().push(activity);
        activityWeakReference = new WeakReference<>(activity);
        EventDispatcher.getInstance().subscribe(7, this);
    }

    @Override
    public void onStop(Activity activity) {
    }


    @Override
    public void onDestroy(Activity activity) {
        ActivityStack.getInstance().remove(activity);
        // A destroyed activity that is not the current one only leaves the stack; the reference
        // and the event subscription stay with the activity that is still current.
        if (activity != getCurrentActivity()) {
            return;
        }
        activityWeakReference = null;
        EventDispatcher.getInstance().unsubscribe(7, this);
    }

    @Override
    public void onRestart(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
        EventDispatcher.getInstance().subscribe(7, this);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
    }


    @Override
    public void onEvent(Event event) {
        getCurrentActivity();
    }
}
