/*
 * Model wrapping a list of ReasonDetailsEntity items; the list is null until setList is called.
 */
package zwwl.business.live.reason.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class ReasonEntity extends BaseModel<ReasonEntity> {
    private List<ReasonDetailsEntity> list;

    public List<ReasonDetailsEntity> getList() {
        return list;
    }

    public void setList(List<ReasonDetailsEntity> list) {
        this.list = list;
    }
}
