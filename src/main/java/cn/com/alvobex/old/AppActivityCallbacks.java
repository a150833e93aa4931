/*
 * Observes activity lifecycles application-wide. Once registered with the Application, it logs
 * every callback. It keeps the shared activity stack in step by pushing an activity on create and
 * removing it on destroy. It also reports pause and resume to the statistics helper. A single
 * lazily created instance is used through getInstance.
 */
package cn.com.alvobex.old;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alvobex.networktool.log.LogUtil;

import component.mtj.StatisticsHelper;

import uniform.custom.cache.ActivityStack;

public class AppActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    private AppActivityCallbacks() {
    }

    public static AppActivityCallbacks getInstance() {
        // The JVM creates the instance when SingletonHolder is first touched, and class
        // initialization makes this thread-safe without locking.
        return AppActivityCallbacks.SingletonHolder.instance;
    }

    /**
     * Callbacks begin only after this runs, so activities created earlier never get pushed onto
     * the stack.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtil.log("Activity生命周期"+activity+"----", "onActivityCreated");
        ActivityStack.getInstance().pushActivity(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        LogUtil.log("Activity生命周期"+activity+"----", "onActivityDestroyed");
        ActivityStack.getInstance().finishActivity(activity);
    }

    public void onActivityPaused(Activity activity) {
        LogUtil.log("Activity生命周期"+activity+"----", "onActivityPaused");
        StatisticsHelper.onActivityPause(activity);
    }

    public void onActivityResumed(Activity activity) {
        LogUtil.log("Activity生命周期"+activity+"----", "onActivityResumed");
        StatisticsHelper.onActivityResume(activity);
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtil.log("Activity生命周期"+activity+"----", "onActivitySaveInstanceState");
    }

    public void onActivityStarted(Activity activity) {
        LogUtil.log("Activity生命周期"+activity+"----", "onActivityStarted");
    }

    public void onActivityStopped(Activity activity) {
        LogUtil.log("Activity生命周期"+activity+"----", "onActivityStopped");
    }

    private static final class SingletonHolder {
        private static final AppActivityCallbacks instance = new AppActivityCallbacks();
    }
}
