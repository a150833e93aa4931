/*
 * Hands out the shared AgoraRtcPlayerImpl singleton as the AgoraRtcPlayer interface.
 */
package com.alvobex.videoagora.engine;

import com.alvobex.videoagora.playerinterface.AgoraRtcPlayer;

public class AgoraRtcPlayerFactory {

    public static AgoraRtcPlayer getPlayer() {
        return AgoraRtcPlayerImpl.getInstance();
    }
}
