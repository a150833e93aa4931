package business.mine.module;

import com.alibaba.android.arouter.launcher.ARouter;

import business.mine.acount.activity.AccountRouteGroup;

import component.toolkit.utils.App;

/**
 * The mine module's set-up: the router its pages open through, and its pages that the route
 * processor does not see (it reads Java classes; the account page is Kotlin), added to the route
 * table under their @Route paths.
 */
public class MineModule {

    private static boolean registered;

    /**
     * Sets up the router once for the whole app; later calls change nothing.
     */
    public static void init() {
        ARouter.init(App.getInstance().app);
    }

    /**
     * Adds /user/balanceAccount (AccountActivity) to the "user" group, once.
     */
    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = ARouter.getInstance().addRouteGroup(new AccountRouteGroup());
    }
}
