/*
 * Empty response model that only ties BaseModel's type parameter to this class.
 */
package business.video.livingdetails.data.model;

import java.io.Serializable;

import service.net.model.BaseModel;

public class SelectRoleEntity extends BaseModel<SelectRoleEntity> implements Serializable {
}
