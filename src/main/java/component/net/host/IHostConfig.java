package component.net.host;

/**
 * The hosts one service talks to, online and offline (test).
 */
public interface IHostConfig {

    boolean isDebug();

    String getFEOnlineHost();

    String getFEOfflineHost();

    String getServerOfflineHost();

    String getServerOnlineHost();
}
