/*
 * Fills BindAccountActivity's bindWechat field from the intent that launched it.
 */
package com.alvobex.passport.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindAccountActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        BindAccountActivity substitute = (BindAccountActivity) target;
        // The field's current value is passed as the default, so a missing wx_bind_account extra
        // keeps it false.
        substitute.bindWechat = substitute.getIntent().getBooleanExtra("wx_bind_account", substitute.bindWechat);
    }
}
