/*
 * Contract that exposes the main host configuration and accepts a NetworkReceiver for
 * registration.
 */
package service.inter;

import java.io.Serializable;

import service.net.host.ServiceHostConfig;
import service.net.receiver.NetworkReceiver;

public interface INetService extends Serializable {

    public ServiceHostConfig getMainHostConfig();
    public void registerReceiver(NetworkReceiver receiver);
}
