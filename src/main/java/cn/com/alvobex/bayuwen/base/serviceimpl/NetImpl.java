/*
 * Provides the shared ServiceHostConfig and registers a NetworkReceiver for connectivity changes
 * on the application context.
 */
package cn.com.alvobex.bayuwen.base.serviceimpl;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import component.toolkit.utils.App;

import service.inter.INetService;
import service.net.host.ServiceHostConfig;
import service.net.receiver.NetworkReceiver;

public class NetImpl implements INetService {
    @Override
    public ServiceHostConfig getMainHostConfig() {
        return ServiceHostConfig.getInstance();
    }

    @Override
    public void registerReceiver(NetworkReceiver networkReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//添加接收网络连接状态改变的过滤器
        // Registration is tied to the application context, so unregistering must go through that
        // same context.
        App.getInstance().app.registerReceiver(networkReceiver, intentFilter);
    }
}
