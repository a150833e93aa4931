/*
 * Fills a LiveActivity's routed fields from the extras of its launching Intent, keyed by the names
 * in its @Autowired annotations. LiveActivity.initViews calls inject before it reads any of these
 * fields.
 */
package business.video.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveActivity substitute = (LiveActivity)target;
    // String extras that are absent leave the field null.
    substitute.roomId = substitute.getIntent().getStringExtra("room_id");
    // Each long read passes the field's current value as the default, so a missing extra leaves it
    // unchanged, which is 0 for a fresh activity.
    substitute.lessonId = substitute.getIntent().getLongExtra("lesson_id", substitute.lessonId);
    substitute.classId = substitute.getIntent().getLongExtra("class_id", substitute.classId);
    substitute.courseId = substitute.getIntent().getLongExtra("course_id", substitute.courseId);
    substitute.parentCourseId = substitute.getIntent().getLongExtra("parent_course_id", substitute.parentCourseId);
    substitute.classType = substitute.getIntent().getStringExtra("class_type");
    substitute.className = substitute.getIntent().getStringExtra("class_name");
    substitute.lessonName = substitute.getIntent().getStringExtra("lesson_name");
    substitute.assistantAccount = substitute.getIntent().getStringExtra("assistant_account");
  }
}
