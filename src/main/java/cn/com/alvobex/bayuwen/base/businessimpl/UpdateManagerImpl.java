/*
 * Reads the update configuration from the config service, parses it into a ForceUpdateEntity and
 * passes it with the callback to ForceUpdateManager. When the config is empty, parses to null or
 * throws, a non-null callback receives false instead.
 */
package cn.com.alvobex.bayuwen.base.businessimpl;

import android.text.TextUtils;

import business.interfaces.IAppUpdateManager;

import com.alibaba.fastjson.JSON;

import com.lanberio.util.log.LogUtils;

import service.inter.ServiceLocator;

import zwwl.business.update.force.data.model.ForceUpdateEntity;
import zwwl.business.update.manager.ForceUpdateManager;

public class UpdateManagerImpl implements IAppUpdateManager {
    @Override
    public void checkUpdate(UpdateManagerCallBack updateManagerCallBack) {
        //获取服务端的下发的配置
        String updateConfig = ServiceLocator.getInstance().getConfigService().getConfig("edu_android_doushen_update_config");
        LogUtils.d("----服务端下发的配置版本更新--updateConfig--" + updateConfig);
        // The early return needs a non-null callback, so an empty config with no callback carries
        // on to the parse step.
        if (TextUtils.isEmpty(updateConfig) && updateManagerCallBack != null){
            updateManagerCallBack.updateCallBack(false);
            return;
        }
        // Any exception from parsing or from ForceUpdateManager is caught here, reported as false
        // to a non-null callback and logged with its message.
        try {
            ForceUpdateEntity forceUpdateEntity = JSON.parseObject(updateConfig, ForceUpdateEntity.class);
            if (forceUpdateEntity == null && updateManagerCallBack != null){
                updateManagerCallBack.updateCallBack(false);
                return;
            }
            //交给版本更新管理类处理
            ForceUpdateManager.getInstance().checkUpdate(forceUpdateEntity,updateManagerCallBack);
            LogUtils.d("----服务端下发的配置版本更新--checkForUpdate--");
        }catch (Exception e){
            e.printStackTrace();
            if(updateManagerCallBack != null){
                updateManagerCallBack.updateCallBack(false);
            }
            LogUtils.d("----服务端下发的配置版本更新--异常--" + e.getMessage());
        }

    }
}
