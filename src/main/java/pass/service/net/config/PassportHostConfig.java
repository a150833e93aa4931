/*
 * Supplies the passport service's hosts to the network layer through IHostConfig: a fixed
 * development server offline, HostConfig.studentSwitchHost online, empty front-end hosts, and
 * debug mode taken from AppState.
 */
package pass.service.net.config;

import component.net.host.IHostConfig;

import pass.uniform.custom.config.AppState;
import pass.uniform.custom.config.HostConfig;

public class PassportHostConfig implements IHostConfig {

    private static PassportHostConfig instance;
    /**
     * The instance is created on the first call and then reused.
     */
    public static PassportHostConfig getInstance() {
        if (instance == null) {
            instance = new PassportHostConfig();
        }
        return instance;
    }

    @Override
    public String getFEOfflineHost() {
        return "";
    }

    @Override
    public String getFEOnlineHost() {
        return "";
    }

    @Override
    public String getServerOfflineHost() {
        return "https://dev-accounts.example/";
    }

    @Override
    public String getServerOnlineHost() {
        return HostConfig.studentSwitchHost;
    }

    @Override
    public boolean isDebug() {
        return AppState.getInstance().isEnabled();
    }
}
