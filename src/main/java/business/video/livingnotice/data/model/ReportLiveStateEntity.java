/*
 * Empty response model that only inherits BaseModel and is serializable.
 */
package business.video.livingnotice.data.model;

import java.io.Serializable;

import service.net.model.BaseModel;

public class ReportLiveStateEntity extends BaseModel<ReportLiveStateEntity> implements Serializable {

}
