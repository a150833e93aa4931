package zwwl.business.live.living.data.model.coursedetail;

import java.io.Serializable;

/**
 * 课程详情
 */
public class MountLessonInfoEntity extends LessonInfoEntity implements Serializable {

}
