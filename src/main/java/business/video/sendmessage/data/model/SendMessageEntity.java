package business.video.sendMessage.data.model;

import service.net.model.BaseModel;

// 发送消息
public class SendMessageEntity extends BaseModel<SendMessageEntity> {
}
