/*
 * Supplies the archives service's hosts to the network layer through IHostConfig: a fixed
 * development server offline, HostConfig.cityHost online, empty front-end hosts, and debug mode
 * read from AppState.
 */
package pass.service.net.config;

import component.net.host.IHostConfig;

import pass.uniform.custom.config.AppState;
import pass.uniform.custom.config.HostConfig;

public class ArchivesHostConfig implements IHostConfig {

    private static ArchivesHostConfig instance;

    /**
     * Created on the first call and returned on every later call.
     */
    public static ArchivesHostConfig getInstance() {
        if (instance == null) {
            instance = new ArchivesHostConfig();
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
        return "https://dev-records.example/";
    }

    @Override
    public String getServerOnlineHost() {
        return HostConfig.cityHost;
    }

    @Override
    public boolean isDebug() {
        return AppState.getInstance().isEnabled();
    }
}
