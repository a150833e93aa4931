package business.mine.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import service.net.model.BaseModel;

/**
 * MineConfigItemEntity我的界面Item的配置类实体
 */
public class MineConfigItemEntity extends BaseModel<MineConfigItemEntity> implements Serializable {

    // Item的显示类型
    @JSONField(name = "show_type")
    public String showType;

    // Item的唯一ID
    @JSONField(name = "id")
    public String id;

    // Item的描述
    @JSONField(name = "description")
    public String description;

    // Item的标题
    @JSONField(name = "title")
    public String title;

    // Item的本地图标资源ID
    public int icon_local_id;

    // Item的网络图标地址
    @JSONField(name = "icon_url")
    public String iconUrl;

    // Item的显示顺序
    public int show_index;

    // Item所在的显示分区
    public int show_in_section;

    // Item显示的起始版本
    public String start_ver;

    // Item显示的结束版本
    public String end_ver;

    // Item的链接地址
    @JSONField(name = "url")
    public String url;

    // 是否显示红点
    public boolean showRedIcon;

    // 是否显示
    public int show;
}
