/*
 * Fills the public studentEntity field of a MineStudentsActivity from the intent that launched it.
 * inject fetches ARouter's SerializationService, reads the "student_info" string extra and parses
 * it into a StudentMsgHolderEntity. If no service is registered, it only logs an error and leaves
 * the field as it was.
 */
package business.mine.presentation.view.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity;

public class MineStudentsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on every inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineStudentsActivity substitute = (MineStudentsActivity)target;
    if (null != serializationService) {
      substitute.studentEntity = (StudentMsgHolderEntity) serializationService.parseObject(substitute.getIntent().getStringExtra("student_info"), new TypeWrapper<StudentMsgHolderEntity>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'studentEntity' in class 'MineStudentsActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
