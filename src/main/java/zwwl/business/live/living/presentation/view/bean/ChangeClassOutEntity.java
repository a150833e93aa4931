package zwwl.business.live.living.presentation.view.bean;

import service.net.model.BaseModel;

/**
 * The row the course detail list shows after the student changed class (state 2) or quit it
 * (state 3).
 */
public class ChangeClassOutEntity extends BaseModel<ChangeClassOutEntity> {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
