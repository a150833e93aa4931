/*
 * Copies the "user_num" string extra from the launching intent into the activity's userNum field
 * whenever ARouter injection runs on a BindAccountForRegisterActivity, after looking up the
 * router's serialization service.
 */
package com.alvobex.passport.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindAccountForRegisterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target that is not a BindAccountForRegisterActivity throws ClassCastException here.
    BindAccountForRegisterActivity substitute = (BindAccountForRegisterActivity) target;
    // Left null when the intent carries no "user_num" extra.
    substitute.userNum = substitute.getIntent().getStringExtra("user_num");
  }
}
