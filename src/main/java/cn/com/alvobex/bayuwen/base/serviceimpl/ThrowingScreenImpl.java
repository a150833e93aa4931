/*
 * Puts the throw-screen service interface in front of two singletons. Playback, connection and
 * browse calls go to ThrowScreenManager, and the landscape dialog and stopThrowScreen go to
 * ThrowScreenViewManager. Events come back the other way: one ThrowScreenCallback is registered
 * with the manager on the first addOnThrowingScreenListener call, and it passes each event to
 * every listener in throwingScreenListeners, in registration order. The listener list and the
 * callbackAdded flag are the only state, and release empties only the list.
 */
package cn.com.alvobex.bayuwen.base.serviceimpl;

import component.toolkit.bean.ThrowScreenEntity;
import component.toolkit.bean.ThrowScreenSearchDetailBean;
import com.lanberio.util.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import throwscreen.core.ThrowScreenManager;

import service.inter.IThrowScreenService;
import service.tsui.view.ThrowScreenViewManager;

public class ThrowingScreenImpl implements IThrowScreenService {
    /**
     * Listeners in the order they were added. Each event from the manager is dispatched to them by
     * index, so a listener added earlier is called first.
     */
    private ArrayList<OnThrowingScreenListener> throwingScreenListeners = new ArrayList<>();

    /**
     * Becomes true on the first addOnThrowingScreenListener call and is never reset, release
     * included, so the manager receives exactly one callback from this instance.
     */
    private boolean callbackAdded = false;

    /**
     * Does the same as stop(): both end in ThrowScreenManager.stop().
     */
    public void closeThrowScreenWindow() {
        ThrowScreenManager.getInstance().stop();
    }

    public void connect(ThrowScreenSearchDetailBean bean) {
        ThrowScreenManager.getInstance().connect(bean);
    }

    /**
     * The isChangeScreen flag is passed through unchanged; this class does not read it.
     */
    public void disConnect(boolean isChangeScreen) {
        ThrowScreenManager.getInstance().disConnect(isChangeScreen);
    }

    /**
     * Goes to the view manager, not the core manager, as stopThrowScreen does.
     */
    public void dismissLandscapeListDialog() {
        ThrowScreenViewManager.getInstance().dismissLandscapeListDialog();
    }

    /**
     * Returns whatever the manager currently holds for the connected device, with no caching here.
     */
    public ThrowScreenSearchDetailBean getConnectDeviceData() {
        return ThrowScreenManager.getInstance().getConnectDeviceData();
    }

    public ThrowScreenEntity getThrowScreenVideoEntity() {
        return ThrowScreenManager.getInstance().getThrowScreenVideoEntity();
    }

    public boolean isPlaying() {
        return ThrowScreenManager.getInstance().isPlaying();
    }

    public void pause() {
        ThrowScreenManager.getInstance().pause();
    }

    /**
     * All three arguments go to the manager unchanged; this class does not check the duration or
     * the entity.
     */
    public void play(int duration, boolean seek2Pos, ThrowScreenEntity throwScreenEntity) {
        ThrowScreenManager.getInstance().play(duration, seek2Pos, throwScreenEntity);
    }

    public void playOrPause() {
        ThrowScreenManager.getInstance().playOrPause();
    }

    /**
     * Empties the listener list without removing the manager callback, so later events reach no
     * one until a listener is added again. That add does not register a second callback.
     */
    public void release() {
        LogUtils.e("zby release start ", "" + this.throwingScreenListeners.size());
        this.throwingScreenListeners.clear();
        LogUtils.e("zby release end ", "" + this.throwingScreenListeners.size());
    }

    public void seekTo(int duration) {
        ThrowScreenManager.getInstance().seekTo(duration);
    }

    /**
     * Passes the duration and entity straight to the manager; browse start and stop results arrive
     * through onBrowseStart and onBrowseStop.
     */
    public void startBrowse(int duration, ThrowScreenEntity throwScreenEntity) {
        ThrowScreenManager.getInstance().startBrowse(duration, throwScreenEntity);
    }

    public void stop() {
        ThrowScreenManager.getInstance().stop();
    }

    public void stopBrowse() {
        ThrowScreenManager.getInstance().stopBrowse();
    }

    /**
     * Unlike stop(), this goes through ThrowScreenViewManager rather than ThrowScreenManager.
     */
    public void stopThrowScreen() {
        ThrowScreenViewManager.getInstance().stopThrowScreen();
    }

    /**
     * The listener is added only if it is not already present (by equals), and a single callback is
     * passed to the manager on the first call only.
     */
    public void addOnThrowingScreenListener(final OnThrowingScreenListener onThrowingScreenListener) {
        // contains() compares with equals, so adding the same listener twice leaves one entry and
        // it is notified once per event.
        if (!this.throwingScreenListeners.contains(onThrowingScreenListener)) {
            this.throwingScreenListeners.add(onThrowingScreenListener);
        }
        // Every call after the first stops here, after the list update, so new listeners share the
        // callback that is already registered.
        if (this.callbackAdded) {
            return;
        }
        // The flag is set before addCallback runs, so a repeat call from inside addCallback would
        // not register twice.
        this.callbackAdded = true;
        // Forwards every manager callback to all registered listeners
        ThrowScreenManager.getInstance().addCallback(new ThrowScreenManager.ThrowScreenCallback() {
            public void onPlayComplete() {
                // size() is read on every pass, so a listener added during dispatch is also called
                // in the same pass.
                for (int i = 0; i < ThrowingScreenImpl.this.throwingScreenListeners.size(); i++) {
                    ThrowingScreenImpl.this.throwingScreenListeners.get(i).onPlayComplete();
                }
            }

            public void onSearchSuccess(List<ThrowScreenSearchDetailBean> listData) {
                for (int i = 0; i < ThrowingScreenImpl.this.throwingScreenListeners.size(); i++) {
                    ThrowingScreenImpl.this.throwingScreenListeners.get(i).onSearchSuccess(listData);
                }
            }

            public void onSearchError(String msg) {
                for (int i = 0; i < ThrowingScreenImpl.this.throwingScreenListeners.size(); i++) {
                    ThrowingScreenImpl.this.throwingScreenListeners.get(i).onSearchError(msg);
                }
            }

            public void onConnectSuccess(ThrowScreenSearchDetailBean deviceData, ThrowScreenEntity dataEntity) {
                for (int i = 0; i < ThrowingScreenImpl.this.throwingScreenListeners.size(); i++) {
                    ThrowingScreenImpl.this.throwingScreenListeners.get(i).onConnectSuccess(deviceData, dataEntity);
                }
            }

            public void onConnectError(String msg) {
                for (int i = 0; i < ThrowingScreenImpl.this.throwingScreenListeners.size(); i++) {
                    ThrowingScreenImpl.this.throwingScreenListeners.get(i).onConnectError(msg);
                }
            }

            public void onDisconnect(String msg) {
                for (int i = 0; i < ThrowingScreenImpl.this.throwingScreenListeners.size(); i++) {
                    ThrowingScreenImpl.this.throwingScreenListeners.get(i).onDisconnect(msg);
                }
            }

            public void onPlayError(String msg) {
                for (int i = 0; i < ThrowingScreenImpl.this.throwingScreenListeners.size(); i++) {
                    ThrowingScreenImpl.this.throwingScreenListeners.get(i).onPlayError(msg);
                }
            }

            public void onPlayStart() {
                for (int i = 0; i < ThrowingScreenImpl.this.throwingScreenListeners.size(); i++) {
                    ThrowingScreenImpl.this.throwingScreenListeners.get(i).onPlayStart();
                }
            }

            public void onPlayPause() {
                for (int i = 0; i < ThrowingScreenImpl.this.throwingScreenListeners.size(); i++) {
                    ThrowingScreenImpl.this.throwingScreenListeners.get(i).onPlayPause();
                }
            }

            public void onPlayExit() {
                for (int i = 0; i < ThrowingScreenImpl.this.throwingScreenListeners.size(); i++) {
                    ThrowingScreenImpl.this.throwingScreenListeners.get(i).onPlayExit();
                }
            }

            public void onBrowseStop() {
                for (int i = 0; i < ThrowingScreenImpl.this.throwingScreenListeners.size(); i++) {
                    ThrowingScreenImpl.this.throwingScreenListeners.get(i).onBrowseStop();
                }
            }

            public void onBrowseStart(ThrowScreenEntity dataEntity) {
                // Logs how many listeners will receive the browse start before they are notified.
                LogUtils.e("zby throwingScreenListeners : ", "" + ThrowingScreenImpl.this.throwingScreenListeners.size());
                for (int i = 0; i < ThrowingScreenImpl.this.throwingScreenListeners.size(); i++) {
                    ThrowingScreenImpl.this.throwingScreenListeners.get(i).onBrowseStart(dataEntity);
                }
            }

            public void onPlayPositionUpdate(long totalDuration, long currentDuration) {
                for (int i = 0; i < ThrowingScreenImpl.this.throwingScreenListeners.size(); i++) {
                    // The log sits inside the loop, so it prints once per listener: three
                    // listeners give three identical lines for one position update.
                    LogUtils.e("zby onPlayPositionUpdate : totalPos = " + totalDuration + "--- currentPos :" + currentDuration);
                    ThrowingScreenImpl.this.throwingScreenListeners.get(i).onPlayPositionUpdate(totalDuration, currentDuration);
                }
            }

            public void onStartLoading() {
                for (int i = 0; i < ThrowingScreenImpl.this.throwingScreenListeners.size(); i++) {
                    ThrowingScreenImpl.this.throwingScreenListeners.get(i).onStartLoading();
                }
            }
        });
    }
}
