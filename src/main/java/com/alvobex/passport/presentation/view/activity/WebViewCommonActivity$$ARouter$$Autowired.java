/*
 * ARouter injector for WebViewCommonActivity: inject casts the target and copies the "web_title"
 * and "web_url" string extras of its intent into the @Autowired fields.
 */
package com.alvobex.passport.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewCommonActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewCommonActivity substitute = (WebViewCommonActivity)target;
    substitute.webTitle = substitute.getIntent().getStringExtra("web_title");
    substitute.webUrl = substitute.getIntent().getStringExtra("web_url");
  }
}
