package zwwl.business.live.living.presentation.view.bean;

import service.net.model.BaseModel;

/**
 * The header row of the my-courses list; state 1 shows the header selected, any other value its
 * default look.
 */
public class MyCourseHeadEntity extends BaseModel<MyCourseHeadEntity> {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
