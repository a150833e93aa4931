/*
 * Copies the int extra "type_is_count_login" from the launching Intent into
 * LoginActivity.mIsAccountLogin. ARouter.inject(target) runs it, and the field's current value is
 * the default when the extra is absent.
 */
package com.login.component;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity)target;
    substitute.mIsAccountLogin = substitute.getIntent().getIntExtra("type_is_count_login", substitute.mIsAccountLogin);
  }
}
