/*
 * Fetches the hotfix configuration string from the config service by its key, logs it, and hands
 * it to HotfixManager together with the current app version name.
 */
package cn.com.alvobex.bayuwen.base.businessimpl;

import business.interfaces.IHotfixBusiness;

import component.toolkit.utils.AppUtils;
import com.lanberio.util.log.LogUtils;

import service.inter.ServiceLocator;

import zwwl.business.hotfix.HotfixManager;

public class HotfixBusinessImpl implements IHotfixBusiness {
    @Override
    public void checkNeedHotfix() {
        //获取服务端的下发的配置
        String hotfixStr = ServiceLocator.getInstance().getConfigService().getConfig("edu_android_doushen_hotfix_config");
        LogUtils.d("----服务端下发的配置热修复数据--hotfixStr--" + hotfixStr);
        HotfixManager.applyHotfixFromJson(hotfixStr, AppUtils.getAppVersionName());
    }
}
