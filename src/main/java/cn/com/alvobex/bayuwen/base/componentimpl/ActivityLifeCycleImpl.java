/*
 * Tracks the most recently created or restarted activity through a weak reference, keeps the
 * shared ActivityStack in step with creation and destruction, and forwards pause and resume to
 * StatisticsHelper. onCreate and onRestart both set the reference and subscribe this listener to
 * event 5, while onDestroy clears both only when the destroyed activity is the one currently held.
 */
package cn.com.alvobex.bayuwen.base.componentimpl;

import android.app.Activity;
import android.content.Intent;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.interfaces.IActivityLifeCycle;
import component.mtj.StatisticsHelper;
import com.lanberio.util.log.LogUtils;

import java.lang.ref.WeakReference;

import uniform.custom.cache.ActivityStack;

public class ActivityLifeCycleImpl implements IActivityLifeCycle, EventListener {
    /**
     * Weak so the held activity can still be garbage collected, after which getCurrentActivity
     * returns null.
     */
    private WeakReference<Activity> activityWeakReference;

    @Override
    public Activity getCurrentActivity() {
        if (activityWeakReference != null) {
            return activityWeakReference.get();
        }
        return null;
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i1, Intent intent) {

    }

    @Override
    public void onCreate(Activity activity) {
        LogUtils.d("onCreate ..: ");
        ActivityStack.getInstance().pushActivity(activity);
        activityWeakReference = new WeakReference<>(activity);
        EventDispatcher.getInstance().subscribe(5, this);
    }

    @Override
    public void onDestroy(Activity activity) {
        // The stack is updated before the identity check, so every destroyed activity leaves the
        // stack whether or not it is the tracked one.
        ActivityStack.getInstance().finishActivity(activity);
        // Destroying an older activity after a newer one was created or restarted leaves the newer
        // reference and the subscription in place.
        if (activity != getCurrentActivity()) {
            return;
        }
        activityWeakReference = null;
        EventDispatcher.getInstance().unsubscribe(5, this);
    }

    @Override
    public void onEvent(Event event) {
        // The result is not used, so receiving event 5 changes no state here.
        getCurrentActivity();
    }

    @Override
    public void onPause(Activity activity) {
        LogUtils.d("onPause ..: ");
        StatisticsHelper.onActivityPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtils.d("onRestart ..: ");
        activityWeakReference = new WeakReference<>(activity);
        EventDispatcher.getInstance().subscribe(5, this);
    }

    @Override
    public void onResume(Activity activity) {
        LogUtils.d("onResume ..: ");
        StatisticsHelper.onActivityResume(activity);
    }

    @Override
    public void onStop(Activity activity) {

    }
}
