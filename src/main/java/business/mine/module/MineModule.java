package business.mine.module;

import com.alibaba.android.arouter.launcher.ARouter;

import business.mine.acount.activity.AccountRouteGroup;
import business.mine.presentation.view.bridge.EditStudentInfoBridge;

import service.web.system.AgentWebChromeClient;

/**
 * The mine module's set-up for its pages: its routes that the route processor does not see (it
 * reads Java classes; the account page is Kotlin), and its web bridge, which the student page
 * calls by the name "edit_student_info".
 */
public class MineModule {

    private static boolean routesAdded;

    /**
     * Adds /user/balanceAccount (AccountActivity) to the "user" route group, once.
     */
    public static synchronized void init() {
        if (!routesAdded) {
            routesAdded = ARouter.getInstance().addRouteGroup(new AccountRouteGroup());
        }
    }

    /**
     * Registers the student-info bridge with the web pages' bridge dispatch.
     */
    public static void register() {
        AgentWebChromeClient.registerJsHandler(EditStudentInfoBridge.HANDLE_NAME, EditStudentInfoBridge.HANDLE_METHOD);
    }
}
