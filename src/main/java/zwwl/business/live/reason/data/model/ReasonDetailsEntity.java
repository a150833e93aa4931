/*
 * Model for one reason option, holding its numeric type and text plus a checked flag used for
 * selection.
 */
package zwwl.business.live.reason.data.model;

import service.net.model.BaseModel;

public class ReasonDetailsEntity extends BaseModel<ReasonDetailsEntity> {
    private int reason_type;
    private String reason_content;

    public String getReason_content() {
        return reason_content;
    }

    public int getReason_type() {
        return reason_type;
    }

    public void setReason_content(String reason_content) {
        this.reason_content = reason_content;
    }

    public void setReason_type(int reason_type) {
        this.reason_type = reason_type;
    }

    /**
     * Starts false and changes only through setChecked.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
