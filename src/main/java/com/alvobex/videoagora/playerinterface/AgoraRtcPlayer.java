/*
 * Declares the player contract the engine package implements, plus the listener through which
 * connection, join, user-offline and remote-video events are reported.
 */
package com.alvobex.videoagora.playerinterface;

import android.app.Application;
import android.view.SurfaceView;
import android.view.View;

public interface AgoraRtcPlayer {

    //初始化
    boolean initialize(Application application, AgoraRtcListener listener, String appId, boolean verticalDirection, SurfaceView renderView);

    //加入频道
    int joinChannel(String token, String channel, int uid);

    //离开频道
    void leaveChannel();

    //所有资源释放
    void destroy();

    //获取渲染视图
    View getRemoteView();

    /**
     * The engine manager delivers these on the main thread, passes state and reason codes through
     * unchanged and drops remote uids.
     */
    interface AgoraRtcListener {
        void onConnectionStateChanged(int state, int reason);

        void onJoinChannelSuccess();

        void onUserOffline(int reason);

        void onRemoteVideoStateChanged(int state, int reason);
    }
}
