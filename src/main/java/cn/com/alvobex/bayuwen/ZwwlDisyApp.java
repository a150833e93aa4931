/*
 * Application entry point that starts the Tinker loader with every feature enabled and hands app
 * logic to DsjyTinkerApp.
 */
package cn.com.alvobex.bayuwen;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class ZwwlDisyApp extends TinkerApplication {

    public ZwwlDisyApp() {
        super(ShareConstants.TINKER_ENABLE_ALL, "cn.com.alvobex.bayuwen.DsjyTinkerApp",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
