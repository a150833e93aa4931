package cn.com.alvobex.bayuwen.base.serviceimpl;

import android.content.Context;

import com.alvobex.xpageconfigservice.XpageConfigManger;

import service.config.SpConfigUtil;
import service.inter.IConfigService;

public class ConfigImpl implements IConfigService {
    @Override
    public String getApp_url(Context context) {
        String url = SpConfigUtil.readString(context, SpConfigUtil.AttrInfo.PROP_DSJY_APP_URL, "");
        return url;
    }

    @Override
    public String getApp_ver(Context context) {
        String ver = SpConfigUtil.readString(context, SpConfigUtil.AttrInfo.PROP_DSJY_VER, "");
        return ver;
    }

    @Override
    public String getChannel_id(Context context) {
        String channel_id = SpConfigUtil.readString(context, SpConfigUtil.AttrInfo.PROP_DSJY_CHANNEL_ID, "");
        return channel_id;
    }

    @Override
    public String getConfig(String key) {
        return XpageConfigManger.INSTANCE.getConfig(key);
    }

    @Override
    public String getHotfix(Context context) {
        String hotfix = SpConfigUtil.readString(context, SpConfigUtil.AttrInfo.PROP_ZG_HOTFIX, "");
        return hotfix;
    }

    @Override
    public int getIs_enable(Context context) {
        int is_enable = SpConfigUtil.readInt(context, SpConfigUtil.AttrInfo.PROP_DSJY_IS_CONFIG_OPEN, 0);
        return is_enable;
    }

    @Override
    public int getIs_force(Context context) {
        int is_force = SpConfigUtil.readInt(context, SpConfigUtil.AttrInfo.PROP_DSJY_IS_FORCE, 0);
        return is_force;
    }

    @Override
    public String getMd5(Context context) {
        String md5 = SpConfigUtil.readString(context, SpConfigUtil.AttrInfo.PROP_DSJY_ANDROID_MD5, "");
        return md5;
    }

    @Override
    public String getZgxt_Msg(Context context) {
        String zgxt_msg = SpConfigUtil.readString(context, SpConfigUtil.AttrInfo.PROP_DSJY_UPDATE_MSG, "");
        return zgxt_msg;
    }
}
