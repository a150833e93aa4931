package cn.com.alvobex.bayuwen;

import com.tencent.tinker.loader.app.TinkerApplication;

public class ZwwlDisyApp extends TinkerApplication {

    public ZwwlDisyApp() {
        // The delegate name must match DsjyTinkerApp's full class name, because Tinker loads it by
        // name.
        super(15, "cn.com.alvobex.bayuwen.DsjyTinkerApp",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
