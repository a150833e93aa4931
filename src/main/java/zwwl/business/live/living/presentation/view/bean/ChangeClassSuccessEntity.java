/*
 * Empty model class extending BaseModel with itself as the type argument.
 */
package zwwl.business.live.living.presentation.view.bean;

import service.net.model.BaseModel;

public class ChangeClassSuccessEntity extends BaseModel<ChangeClassSuccessEntity> {

}
