/*
 * Copies intent extras into EditStudentInfoActivity's route fields. The title and url String
 * extras overwrite their fields, with null when absent. Each of the four boolean extras falls back
 * to the field's current value, so a constructor default such as hideHeader = false survives a
 * missing extra.
 */
package business.mine.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditStudentInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
     EditStudentInfoActivity substitute = (EditStudentInfoActivity)target;
    substitute.pageTitle = substitute.getIntent().getStringExtra("title");
    substitute.pageUrl = substitute.getIntent().getStringExtra("url");
    substitute.needRefresh = substitute.getIntent().getBooleanExtra("refresh", substitute.needRefresh);
    substitute.needLogin = substitute.getIntent().getBooleanExtra("login", substitute.needLogin);
    substitute.showShare = substitute.getIntent().getBooleanExtra("share", substitute.showShare);
    substitute.hideHeader = substitute.getIntent().getBooleanExtra("hideheader", substitute.hideHeader);
  }
}
