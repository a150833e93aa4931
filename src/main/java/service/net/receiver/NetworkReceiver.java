/*
 * Turns connectivity broadcasts into event code 6, whose payload is the network kind. Every
 * offline broadcast dispatches 0 and clears the remembered kind. An online broadcast dispatches
 * only when its kind differs from the last one sent, so repeated broadcasts for the same network
 * collapse into one event.
 */
package service.net.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import component.event.EventDispatcher;
import component.event.Event;
import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.ToastUtils;

/**
 * 监听网络改变的广播，主要是监听 wifi是否断开的情况
 * 1. 网络处于切换的状态，我们的处理是先不返回网络断开，等确保网络断开了，再返回，避免多次重复返回网络状态
 */
public class NetworkReceiver extends BroadcastReceiver {

    // 0表示未连接网络；1表示WIFI；2表示其他

    private int lastNetworkState = -1;

    @Override
    public void onReceive(Context context, final Intent intent) {
        boolean isNetworkAvaiable = NetworkUtils.isNetworkAvailable();
        LogUtils.e("Log", "onReceive ..: " + (isNetworkAvaiable ? "网络可用" : "网络不可用"));

        if (!isNetworkAvaiable) {

            // The task re-checks availability on the main thread after a 5000 ms delay and shows a
            // toast only if the network is still down.
            TaskBuilder taskBuilder = ThreadManager.getInstance().newRunnableTask(new Runnable() {
                @Override
                public void run() {
                    boolean b = NetworkUtils.isNetworkAvailable();

                    if (!b) {
                        ToastUtils.t("网络连接已断开~");
                    }

                }
            });
            taskBuilder.useMainThread();
            taskBuilder.delay(5000L);

            // Resetting to -1 makes the next online broadcast dispatch, even when it is the same
            // kind as before the drop.
            lastNetworkState = -1;
            Event event = new Event(6, 0);
            EventDispatcher.getInstance().dispatch(event);
            return;
        }
        int currentNetwork = 2;
        if (NetworkUtils.isWifiAvailable()) {
            currentNetwork = 1;
        } else {
            currentNetwork = 2;
        }


        // Example: Wi-Fi then mobile dispatches 1, then 2. A second mobile broadcast dispatches
        // nothing, because 2 equals the stored state.
        if (lastNetworkState == -1 || currentNetwork != lastNetworkState) {
            LogUtils.d("onReceive ..: " + currentNetwork);
            Event event = new Event(6, currentNetwork);
            EventDispatcher.getInstance().dispatch(event);
            lastNetworkState = currentNetwork;
        }

    }


}
