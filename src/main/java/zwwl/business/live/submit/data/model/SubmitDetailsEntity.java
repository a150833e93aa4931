/*
 * Empty model class that extends BaseModel parameterized with itself.
 */
package zwwl.business.live.submit.data.model;

import service.net.model.BaseModel;

public class SubmitDetailsEntity extends BaseModel<SubmitDetailsEntity> {
}
