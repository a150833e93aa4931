package business.video.time.data.model;

import java.io.Serializable;

import service.net.model.BaseModel;

//对时数据
public class TimeArrayEntity extends BaseModel<TimeArrayEntity> implements Serializable {



}
