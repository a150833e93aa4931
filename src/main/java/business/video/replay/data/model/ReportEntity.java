/*
 * Empty model that onReportLoaded receives; all its content comes from BaseModel.
 */
package business.video.replay.data.model;

import service.net.model.BaseModel;

public class ReportEntity extends BaseModel<ReportEntity> {

}
