package cn.com.alvobex.bayuwen.widget;

import uniform.custom.cache.ActivityStack;

/**
 * The app's stack of open activities (ActivityStack) under the name some screens use.
 */
public class ScreenManager {

    public static ActivityStack getScreenManager() {
        return ActivityStack.getInstance();
    }
}
