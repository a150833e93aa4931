/*
 * Carries one int class status for course-detail data; it is 0 until set, and nothing here limits
 * which values it may take.
 */
package zwwl.business.live.living.data.model.coursedetail;

import java.io.Serializable;

/**
 *  课程详情
 */
public class StudentClassChangeInfo implements Serializable {
    private int class_status;

    public int getClass_status() {
        return class_status;
    }

    public void setClass_status(int class_status) {
        this.class_status = class_status;
    }
}
