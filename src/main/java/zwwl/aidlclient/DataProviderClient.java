/*
 * Process-wide client for a bound data-provider service. connect stores a listener and binds by
 * action within the app's own package. The ServiceConnection callbacks keep connected and the
 * service proxy in step and notify the listener on each change. cacheImage forwards to the service
 * only while a proxy is held and returns null otherwise, including when the remote call fails.
 */
package zwwl.aidlclient;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.alvobex.live.IDataProviderAidlInterface;

import com.lanberio.util.log.LogUtils;

public class DataProviderClient {
    private static DataProviderClient instance;
    public boolean connected = false;
    private IDataProviderAidlInterface service;
    private OnConnectChangeListener listener;
    /**
     * Both callbacks update connected and service before calling the listener, so the listener
     * sees the new state.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.e("==========", "连接成功");
            connected = true;
            DataProviderClient.this.service = IDataProviderAidlInterface.Stub.asInterface(service);
            if (listener != null) {
                listener.onConnected();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connected = false;
            DataProviderClient.this.service = null;
            LogUtils.e("======= ", "连接断开");
            if (listener != null) {
                listener.onDisconnected();
            }
        }
    };

    private DataProviderClient() {

    }

    static {
        // Created when the class loads, so getInstance never returns null.
        instance = new DataProviderClient();
    }

    public static DataProviderClient getInstance() {
        return instance;
    }

    private void bindService(Context context) {

        if (context == null) {
            Log.e("=======", "context is null carRadioDataProvier init failed ");
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.alvobex.aidlserver.DataProvideService");
        intent.setPackage(context.getPackageName());
        // BIND_AUTO_CREATE starts the service if needed; the result arrives later through
        // serviceConnection.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public boolean isConnected() {
        return connected;
    }

    public String cacheImage(String cacheDir, String imageUrl) {
        // The local copy keeps one proxy for both the null check and the call even if a disconnect
        // clears the field meanwhile.
        IDataProviderAidlInterface currentService = service;
        if (currentService != null) {
            try {
                return currentService.cacheImage(cacheDir, imageUrl);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void connect(Context context, OnConnectChangeListener listener) {
        // Each call replaces the previous listener; a null context leaves it stored without
        // binding.
        this.listener = listener;
        bindService(context);
    }
}
