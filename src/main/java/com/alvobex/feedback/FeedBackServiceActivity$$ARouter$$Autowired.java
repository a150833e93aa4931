/*
 * Copies the launch Intent's extras into a FeedBackServiceActivity's fields, using the names from
 * its @Autowired annotations. String fields are overwritten even when an extra is absent. Boolean
 * fields fall back to their current value, so a missing "refresh", "login", "share" or
 * "hideheader" keeps the field's initializer.
 */
package com.alvobex.feedback;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedBackServiceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedBackServiceActivity substitute = (FeedBackServiceActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.authority = substitute.getIntent().getStringExtra("authority");
    substitute.needRefresh = substitute.getIntent().getBooleanExtra("refresh", substitute.needRefresh);
    substitute.needLogin = substitute.getIntent().getBooleanExtra("login", substitute.needLogin);
    substitute.needShare = substitute.getIntent().getBooleanExtra("share", substitute.needShare);
    substitute.hideHeader = substitute.getIntent().getBooleanExtra("hideheader", substitute.hideHeader);
  }
}
