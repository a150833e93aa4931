/*
 * Forwards getConfig unchanged to the ConfigService set in the constructor, adding no checks or
 * behavior of its own.
 */
package business.mine.account.proxy.config;

/**
 * 服务代理接口配置
 */
public class ConfigServiceProxy implements ConfigService {

    private ConfigService delegate;
    public ConfigServiceProxy(ConfigService configService){
        this.delegate = configService;
    }

    @Override
    public void getConfig(ConfigService.MineConfigCallback callback) {
        delegate.getConfig(callback);
    }
}
