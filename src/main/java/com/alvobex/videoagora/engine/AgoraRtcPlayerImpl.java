/*
 * Implements AgoraRtcPlayer as a facade with no state of its own: every method forwards to
 * AgoraEngineManager.getInstance(), which holds the engine, view and listener.
 */
package com.alvobex.videoagora.engine;

import android.app.Application;
import android.view.SurfaceView;
import android.view.View;

import com.alvobex.videoagora.playerinterface.AgoraRtcPlayer;

public class AgoraRtcPlayerImpl implements AgoraRtcPlayer {

    private static volatile AgoraRtcPlayerImpl instance;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public synchronized static AgoraRtcPlayerImpl getInstance() {
        if (instance == null) {
            instance = new AgoraRtcPlayerImpl();
        }
        return instance;
    }

    @Override
    public boolean initialize(Application application, AgoraRtcListener listener, String appId, boolean verticalDirection, SurfaceView renderView) {
        return AgoraEngineManager.getInstance().init(application, listener, appId, verticalDirection, renderView);
    }

    @Override
    public int joinChannel(String token, String channel, int uid) {
        return AgoraEngineManager.getInstance().joinChannel(token, channel, uid);
    }

    @Override
    public void leaveChannel() {
        AgoraEngineManager.getInstance().leaveChannel();
    }

    @Override
    public void destroy() {
        // The manager singleton is reset here, so a later joinChannel reaches a fresh manager and
        // returns -1 until initialize is called again.
        AgoraEngineManager.getInstance().release();
    }

    @Override
    public View getRemoteView() {
        return AgoraEngineManager.getInstance().getRemoteView();
    }
}
