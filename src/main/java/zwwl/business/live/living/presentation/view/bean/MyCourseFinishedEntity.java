/*
 * Model class with no fields of its own, extending BaseModel typed to itself.
 */
package zwwl.business.live.living.presentation.view.bean;

import service.net.model.BaseModel;

public class MyCourseFinishedEntity extends BaseModel<MyCourseFinishedEntity> {
}
