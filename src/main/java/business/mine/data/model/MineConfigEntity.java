package business.mine.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import service.net.model.BaseModel;

/**
 * MineConfigEntity我的界面Item的配置类实体
 */
public class MineConfigEntity extends BaseModel<MineConfigEntity> implements Serializable {
    // 我的页面的配置项列表
    @JSONField(name = "edu_android_doushen_my_page_config")
    public List<MineConfigItemEntity> list;
}
