/*
 * Fills CommonHybridActivity's router fields from its launch intent when ARouter injects it. Each
 * extra is read under its own key, and the SerializationService it looks up is stored but not used
 * in inject.
 */
package cn.com.alvobex.bayuwen.base.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonHybridActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonHybridActivity substitute = (CommonHybridActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.url = substitute.getIntent().getStringExtra("url");
    // A missing boolean extra falls back to the field's current value, so hideHeader stays false.
    // A missing string extra leaves null.
    substitute.needRefresh = substitute.getIntent().getBooleanExtra("refresh", substitute.needRefresh);
    substitute.needLogin = substitute.getIntent().getBooleanExtra("login", substitute.needLogin);
    substitute.needShare = substitute.getIntent().getBooleanExtra("share", substitute.needShare);
    substitute.hideHeader = substitute.getIntent().getBooleanExtra("hideheader", substitute.hideHeader);
    substitute.head_color = substitute.getIntent().getStringExtra("head_color");
  }
}
