/*
 * Wraps one RtcEngine for an audience-only live-broadcast viewer: init stores the application and
 * listener, then builds the engine and a renderer SurfaceView. joinChannel and leaveChannel drive
 * the session, and release tears everything down. Engine callbacks arrive through eventHandler,
 * are posted to the main looper and are forwarded to the listener. A remote video that starts or
 * decodes is bound to the shared renderView before the listener hears of it. release nulls the
 * engine, view and listener, so later calls find no engine until init runs again on a fresh
 * instance.
 */
package com.alvobex.videoagora.engine;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.alvobex.videoagora.playerinterface.AgoraRtcPlayer;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraEngineManager {
    private Application application;
    /**
     * Replaced by a new manager on the first getInstance after release, because release clears it.
     */
    private static AgoraEngineManager instance;
    private SurfaceView renderView;
    private AgoraRtcPlayer.AgoraRtcListener listener;

    /**
     * Bound to the main looper, so every listener callback below runs on the main thread whatever
     * thread the engine reports from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null before init, after release, and if RtcEngine.create throws; the null checks in
     * setupRemoteView, joinChannel and leaveChannel rely on this.
     */
    private RtcEngine engine;

    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onConnectionStateChanged(final int state, final int reason) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the posted task runs, not when it was posted, because release
                    // may null the listener in between.
                    if (listener != null) {
                        listener.onConnectionStateChanged(state, reason);
                    }
                }
            });
        }

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onJoinChannelSuccess();
                    }
                }
            });
        }

        @Override
        public void onUserOffline(final int uid, final int reason) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // The remote uid is dropped here; the listener only receives the reason
                        // code.
                        listener.onUserOffline(reason);
                    }
                }
            });
        }

        @Override
        public void onRemoteVideoStateChanged(final int uid, final int state, final int reason, int elapsed) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Both starting and decoding bind the uid to renderView again each time they
                    // arrive; every other state only reaches the listener.
                    if(state == Constants.REMOTE_VIDEO_STATE_STARTING || state == Constants.REMOTE_VIDEO_STATE_DECODING) {
                        setupRemoteView(uid);
                    }
                    if (listener != null) {
                        listener.onRemoteVideoStateChanged(state, reason);
                    }
                }
            });
        }
    };

    public static AgoraEngineManager getInstance() {
        if (instance == null) {
            synchronized (AgoraEngineManager.class) {
                if (instance == null) {
                    instance = new AgoraEngineManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false on any exception from creation or configuration; engine may then already hold
     * the created instance.
     */
    private boolean initEngine(String appId, boolean verticalDirection) {
        try {
            engine = RtcEngine.create(application, appId, eventHandler);
            engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            // Audience role: this client receives the broadcast and does not publish.
            engine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            VideoEncoderConfiguration configuration;
            if (verticalDirection) {
                configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_960x720,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        VideoEncoderConfiguration.STANDARD_BITRATE,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE);
            }else{
                configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_960x720,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        VideoEncoderConfiguration.STANDARD_BITRATE,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
            }
            configuration.mirrorMode = 0;
            engine.setVideoEncoderConfiguration(configuration);
            engine.enableVideo();
            engine.setAudioProfile(Constants.AUDIO_PROFILE_MUSIC_HIGH_QUALITY_STEREO, 4);

            // This is the view getRemoteView hands out; it stays null when an earlier step threw.
            renderView = RtcEngine.CreateRendererView(application);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Fields are cleared before the SDK is destroyed, so callbacks already posted find a null
     * listener and the next getInstance builds a new, uninitialized manager.
     */
    public void release() {
        listener = null;
        renderView = null;
        engine = null;
        instance = null;
        RtcEngine.destroy();
    }

    private void setupRemoteView(int uid) {
        if (engine != null) {
            // Fit mode scales the remote frame to fit inside renderView.
            engine.setupRemoteVideo(new VideoCanvas(renderView, VideoCanvas.RENDER_MODE_FIT, uid));
        }
    }

    public SurfaceView getRemoteView() {
        return renderView;
    }

    /**
     * Must run before joinChannel; the result is initEngine's success flag.
     */
    public boolean init(Application application, AgoraRtcPlayer.AgoraRtcListener listener, String appId, boolean verticalDirection, SurfaceView renderView) {
        this.application = application;
        this.listener = listener;
        return initEngine(appId, verticalDirection);
    }

    //加入频道，获取视频画面
    public int joinChannel(String token, String cid, int uid) {
        if (engine != null) {
            // Returns the SDK's result code; the -1 below means no engine exists because init
            // never ran, create threw, or release was called.
            return engine.joinChannel(token, cid, "Extra Optional Data", uid);
        } else {
            return -1;
        }
    }

    public void leaveChannel() {
        if (engine != null) {
            engine.leaveChannel();
        }
    }
}
