/*
 * Holds the application's startup logic as the Tinker delegate, so it runs behind the Tinker
 * loader rather than as the Application itself. onBaseContextAttached installs MultiDex and starts
 * hot-fix support first. onCreate publishes the Application, registers component implementations,
 * and runs full initialization only once the privacy agreement is accepted.
 */
package cn.com.alvobex.bayuwen;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.tencent.tinker.entry.DefaultApplicationLike;

import component.interfaces.ComponentManager;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import zwwl.business.hotfix.HotfixManager;

public class DsjyTinkerApp extends DefaultApplicationLike {

    private static final String TAG = "DsjyTinkerApp";

    public DsjyTinkerApp(Application application, int tinkerFlags,
                         boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                         long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    private void injectComponentImpl() {
        ComponentManager componentManager = ComponentManager.getInstance();
        // Implementations are registered by class-name string under fixed keys, so renaming or
        // moving those classes is not caught at compile time.
        componentManager.putClassName("activityLifeCycle", "cn.com.alvobex.bayuwen.base.componentimpl.ActivityLifeCycleImpl");
        componentManager.putClassName("fragmentLifeCycle", "cn.com.alvobex.bayuwen.base.componentimpl.FragmentLifeCycleImpl");
        componentManager.putClassName("appContext", "cn.com.alvobex.bayuwen.base.componentimpl.AppContextImpl");
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        Log.d(TAG, "onBaseContextAttached");
        MultiDex.install(getApplication());
        HotfixManager.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Application is stored first because InitManager below receives it through
        // App.getInstance().
        App.getInstance().app = getApplication();
        injectComponentImpl();
        // The flag defaults to false, so when no consent is stored, InitManager is not run here.
        if (SPUtils.getInstance("dsjy_sp_common_config").getBoolean("is_agree_privacy_agreement", false)) {
            InitManager.INSTANCE.initialize(App.getInstance().app);
        }
    }

}
