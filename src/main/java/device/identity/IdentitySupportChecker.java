/*
 * Asks a remote identity service whether the device supports it, using the service field that
 * callers must assign first. A null service, or a RemoteException from the remote call, yields
 * false.
 */
package device.identity;

import sdk.service.remote.IdentityService;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.RemoteException;

public class IdentitySupportChecker implements IdentityProvider {
    public ServiceConnection connection;
    public Context context;
    public IdentityService service;

    public boolean isSupported() {
        boolean isSupported = false;
        if(service != null){
            try {
                isSupported = service.isSupported();
            } catch (RemoteException e) {
                String msg = "isSupported exception:" + e.getMessage();
                e.printStackTrace();
                isSupported = false;
            }
        }
        String serviceMsg = "isSupported:" + service;
        String resultMsg = "isSupported ret:" + isSupported;
        return isSupported;
    }
}
