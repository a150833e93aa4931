/*
 * Copies three string extras from the launching intent into the public fields of
 * PassRequestDetailActivity when ARouter injects it, using the same keys as the fields' @Autowired
 * names.
 */
package pass.business.developmodel.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PassRequestDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a PassRequestDetailActivity; any other object throws
    // ClassCastException here.
    PassRequestDetailActivity substitute = (PassRequestDetailActivity)target;
    substitute.requestMethod = substitute.getIntent().getStringExtra("pass/request_method");
    substitute.requestUrl = substitute.getIntent().getStringExtra("pass/request_url");
    substitute.requestState = substitute.getIntent().getStringExtra("pass/request_state");
  }
}
