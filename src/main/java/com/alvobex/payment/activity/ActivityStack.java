package com.alvobex.payment.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Tracks activities through weak references so the stack never keeps an activity alive.
 */
public class ActivityStack {
    private static ActivityStack instance = null;
    private static Stack<WeakReference<Activity>> activities = null;

    private ActivityStack() {
        activities = new Stack<>();
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        // Drop cleared references on the way and remove the given activity
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> ref = iterator.next();
            // Entries are visited from the bottom. Cleared ones met before the match are dropped,
            // and those after it are left as they are.
            if (ref == null || ref.get() == null) {
                iterator.remove();
                continue;
            }

            if (ref.get() == activity) {
                iterator.remove();
                break;
            }
        }

        // Finishes the activity even when it was not in the stack, unless it is already finishing
        // or destroyed (as on a configuration change, where a finish would close its successor).
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    public void pushActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }
}
