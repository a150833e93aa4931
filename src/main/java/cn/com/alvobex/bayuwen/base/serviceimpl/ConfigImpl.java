/*
 * Serves configuration values: getConfig reads a keyed value from XpageConfigManger, and each
 * other getter reads one fixed SpConfigUtil attribute for the given context. String attributes
 * default to an empty string and the two int flags to 0 when nothing is stored, so callers cannot
 * tell a missing value from an empty or zero one.
 */
package cn.com.alvobex.bayuwen.base.serviceimpl;

import android.content.Context;

import com.alvobex.xpageconfigservice.XpageConfigManger;

import service.config.SpConfigUtil;
import service.inter.IConfigService;

public class ConfigImpl implements IConfigService {
    @Override
    public String getApp_url(Context context) {
        return SpConfigUtil.readString(context, SpConfigUtil.AttrInfo.PROP_DSJY_APP_URL, "");
    }

    @Override
    public String getApp_ver(Context context) {
        return SpConfigUtil.readString(context, SpConfigUtil.AttrInfo.PROP_DSJY_VER, "");
    }

    @Override
    public String getChannel_id(Context context) {
        return SpConfigUtil.readString(context, SpConfigUtil.AttrInfo.PROP_DSJY_CHANNEL_ID, "");
    }

    @Override
    public String getConfig(String key) {
        // The keyed lookup needs no Context, unlike the other getters.
        return XpageConfigManger.INSTANCE.getConfig(key);
    }

    @Override
    public String getHotfix(Context context) {
        return SpConfigUtil.readString(context, SpConfigUtil.AttrInfo.PROP_ZG_HOTFIX, "");
    }

    @Override
    public int getIs_enable(Context context) {
        return SpConfigUtil.readInt(context, SpConfigUtil.AttrInfo.PROP_DSJY_IS_CONFIG_OPEN, 0);
    }

    @Override
    public int getIs_force(Context context) {
        return SpConfigUtil.readInt(context, SpConfigUtil.AttrInfo.PROP_DSJY_IS_FORCE, 0);
    }

    @Override
    public String getMd5(Context context) {
        return SpConfigUtil.readString(context, SpConfigUtil.AttrInfo.PROP_DSJY_ANDROID_MD5, "");
    }

    @Override
    public String getZgxt_Msg(Context context) {
        return SpConfigUtil.readString(context, SpConfigUtil.AttrInfo.PROP_DSJY_UPDATE_MSG, "");
    }
}
