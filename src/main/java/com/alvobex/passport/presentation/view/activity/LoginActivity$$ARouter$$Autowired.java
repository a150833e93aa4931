/*
 * Copies the launching intent's "type_is_count_login" int extra into LoginActivity.loginType. If
 * the extra is absent, the field keeps its current value. ARouter runs this when LoginActivity
 * calls inject on itself.
 */
package com.alvobex.passport.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity)target;
    substitute.loginType = substitute.getIntent().getIntExtra("type_is_count_login", substitute.loginType);
  }
}
