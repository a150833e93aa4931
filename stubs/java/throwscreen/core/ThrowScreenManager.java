package throwscreen.core;

import java.util.ArrayList;
import java.util.List;

import component.toolkit.bean.ThrowScreenEntity;
import component.toolkit.bean.ThrowScreenSearchDetailBean;

/**
 * Stand-in for the screen casting engine (the Lelink casting SDK and the TVs it finds on the
 * network): a device that can't be had here. A search finds no TVs; a connection to a given TV
 * is taken as made; play, pause, seek and stop are kept as state and reported to the callbacks.
 */
public class ThrowScreenManager {

    public interface ThrowScreenCallback {
        void onSearchSuccess(List<ThrowScreenSearchDetailBean> listData);

        void onSearchError(String msg);

        void onConnectSuccess(ThrowScreenSearchDetailBean deviceData, ThrowScreenEntity dataEntity);

        void onConnectError(String msg);

        void onDisconnect(String msg);

        void onStartLoading();

        void onPlayStart();

        void onPlayPause();

        void onPlayComplete();

        void onPlayExit();

        void onPlayError(String msg);

        void onPlayPositionUpdate(long totalDuration, long currentDuration);

        void onBrowseStart(ThrowScreenEntity dataEntity);

        void onBrowseStop();
    }

    private static final ThrowScreenManager INSTANCE = new ThrowScreenManager();

    private final List<ThrowScreenCallback> callbacks = new ArrayList<>();
    private ThrowScreenSearchDetailBean connectDevice;
    private ThrowScreenEntity videoEntity;
    private boolean playing;
    private long duration;

    public static ThrowScreenManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addCallback(ThrowScreenCallback callback) {
        callbacks.add(callback);
    }

    private synchronized List<ThrowScreenCallback> callbacks() {
        return new ArrayList<>(callbacks);
    }

    public void startBrowse(int type, ThrowScreenEntity entity) {
        videoEntity = entity;
        for (ThrowScreenCallback c : callbacks()) {
            c.onBrowseStart(entity);
        }
        List<ThrowScreenSearchDetailBean> none = new ArrayList<>();
        for (ThrowScreenCallback c : callbacks()) {
            c.onSearchSuccess(none);
        }
    }

    public void stopBrowse() {
        for (ThrowScreenCallback c : callbacks()) {
            c.onBrowseStop();
        }
    }

    public void connect(ThrowScreenSearchDetailBean device) {
        if (device == null) {
            for (ThrowScreenCallback c : callbacks()) {
                c.onConnectError("no device");
            }
            return;
        }
        connectDevice = device;
        for (ThrowScreenCallback c : callbacks()) {
            c.onConnectSuccess(device, videoEntity);
        }
    }

    public void disConnect(boolean isChangeScreen) {
        connectDevice = null;
        playing = false;
        for (ThrowScreenCallback c : callbacks()) {
            c.onDisconnect(isChangeScreen ? "change" : "disconnect");
        }
    }

    public ThrowScreenSearchDetailBean getConnectDeviceData() {
        return connectDevice;
    }

    public ThrowScreenEntity getThrowScreenVideoEntity() {
        return videoEntity;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play(int duration, boolean seek2Pos, ThrowScreenEntity entity) {
        if (connectDevice == null) {
            for (ThrowScreenCallback c : callbacks()) {
                c.onPlayError("no device connected");
            }
            return;
        }
        this.videoEntity = entity;
        this.duration = duration;
        playing = true;
        for (ThrowScreenCallback c : callbacks()) {
            c.onStartLoading();
            c.onPlayStart();
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            for (ThrowScreenCallback c : callbacks()) {
                c.onPlayPause();
            }
        }
    }

    public void playOrPause() {
        if (playing) {
            pause();
        } else if (connectDevice != null) {
            playing = true;
            for (ThrowScreenCallback c : callbacks()) {
                c.onPlayStart();
            }
        }
    }

    public void seekTo(int position) {
        for (ThrowScreenCallback c : callbacks()) {
            c.onPlayPositionUpdate(duration, position);
        }
    }

    public void stop() {
        playing = false;
        for (ThrowScreenCallback c : callbacks()) {
            c.onPlayExit();
        }
    }
}
