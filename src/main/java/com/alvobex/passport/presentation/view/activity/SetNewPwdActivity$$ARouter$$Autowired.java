/*
 * Copies the pwdType, userNum and isLogin extras from the Intent into the activity's fields. The
 * int and boolean extras keep the field's current value when absent, and userNum is read as a
 * plain string.
 */
package com.alvobex.passport.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetNewPwdActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SetNewPwdActivity substitute = (SetNewPwdActivity)target;
        substitute.pwdType = substitute.getIntent().getIntExtra("type_new_pwd_or_old_pwd", substitute.pwdType);
        substitute.userNum = substitute.getIntent().getStringExtra("user_num");
        substitute.isLogin = substitute.getIntent().getBooleanExtra("is_login", substitute.isLogin);
    }
}
