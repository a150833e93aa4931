package business.video.time.data.model;

import java.io.Serializable;

import service.net.model.BaseModel;

// 获取时间
public class TimeEntity extends BaseModel<TimeEntity> implements Serializable {

}
