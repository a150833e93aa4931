/*
 * Serves ConfigService by calling MineAccountApi.getMineConfig and relaying its outcome. The
 * wrapper passes the MineConfigEntity or the exception to the caller's callback, and drops it when
 * that callback is null.
 */
package business.mine.account.proxy.config.adapter;

import business.mine.account.api.MineAccountApi;
import business.mine.account.proxy.config.ConfigService;
import business.mine.data.model.MineConfigEntity;

/**
 * 服务接口适配器
 */
public class ConfigServiceAdapter implements ConfigService{

    private final MineAccountApi remote;
    public ConfigServiceAdapter(MineAccountApi remote) {
        this.remote = remote;
    }

    @Override
    public void getConfig(ConfigService.MineConfigCallback callback) {
        // getConfig takes no parameters, so the remote call receives only the wrapper callback.
        remote.getMineConfig(new MineAccountApi.MineConfigCallback() {
            @Override
            public void onSuccess(MineConfigEntity mineConfigEntity) {
                if (callback!=null){
                    callback.onSuccess(mineConfigEntity);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback!=null){
                    callback.onError(e);
                }
            }
        });
    }
}
