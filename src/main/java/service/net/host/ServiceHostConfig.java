/*
 * Supplies the fixed host settings for network requests. The online front-end and server hosts
 * come from ApiUrls, the offline test hosts are literal strings, and isDebug reports false.
 */
package service.net.host;

import component.net.host.IHostConfig;

import uniform.custom.constants.ApiUrls;

public class ServiceHostConfig implements IHostConfig {
    private static ServiceHostConfig instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static ServiceHostConfig getInstance() {
        if (instance == null) {
            instance = new ServiceHostConfig();
        }
        return instance;
    }

    /**
     * 是否调试
     *
     * @return
     */
    @Override
    public boolean isDebug() {
        // Hard-coded to false; nothing here switches it at runtime.
        return false;
    }

    /**
     * 官网在线地址
     *
     * @return
     */
    @Override
    public String getFEOnlineHost() {
        return ApiUrls.feUrl;
    }

    /**
     * 官网测试地址
     *
     * @return
     */
    @Override
    public String getFEOfflineHost() {
        // The offline hosts are fixed strings rather than ApiUrls values, so changing them means
        // editing this class.
        return "http://fe-dev.example/marketing/";
    }

    /**
     * 服务器测试地址
     */
    @Override
    public String getServerOfflineHost() {
        return "https://api-test.example/";
    }


    /**
     * 服务器在线地址
     *
     * @return
     */
    @Override
    public String getServerOnlineHost() {
        return ApiUrls.serverUrl;
    }

}
