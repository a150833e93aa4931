/*
 * Declares a single call that fetches the page configuration and reports it through
 * MineConfigCallback.
 */
package business.mine.account.proxy.config;

import business.mine.data.model.MineConfigEntity;

/**
 * 服务配置接口
 */
public interface ConfigService {

    // 我的页面配置
    void getConfig(MineConfigCallback callback);
    interface MineConfigCallback {
        void onSuccess(MineConfigEntity entity);
        void onError(Exception e);
    }

}
