/*
 * Plays an audio file for an OfflinePlayerBase through the MediaPlayer from com.lanberio.third,
 * behind the MediaPlayerListener interface. createMediaPlayerByType keeps the context and owner,
 * then builds one player and prepares it asynchronously. The prepared, completion and
 * seek-complete events go to listener objects held by the owner. Every other method forwards to
 * that player, and does nothing or returns false or 0 while it is null, which holds before
 * creation and after release.
 */
package com.lanberio.widget.offplayer_base.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.widget.FrameLayout;

import com.lanberio.callback.MediaPlayerListener;
import com.lanberio.third.mediaplayer.MediaPlayer;
import com.lanberio.widget.offplayer_base.OfflinePlayerBase;

import java.io.IOException;

/**
 * @ Describe 播放AMR等音频
 */
public class AmrMediaPlayer implements MediaPlayerListener {

    private MediaPlayer amrMediaPlayer = null;
    private Context context;
    private OfflinePlayerBase offlinePlayerBase;

    /**
     * Call this before any other method. It assigns context and offlinePlayerBase before building
     * the player because createAmrMediaPlayer reads both fields.
     */
    @Override
    public void createMediaPlayerByType(final Context context, final String urlPath,final OfflinePlayerBase offlinePlayerBase) {
        this.context = context;
        this.offlinePlayerBase = offlinePlayerBase;
        createAmrMediaPlayer(urlPath);
    }

    private void createAmrMediaPlayer(String urlPath){
        // From API 26 a trailing "amr" extension becomes "m4a"; the directory and file name stay as they are.
        if (Build.VERSION.SDK_INT >= 26 && urlPath.endsWith("amr")) {
            urlPath = urlPath.substring(0, urlPath.length() - 3) + "m4a";
        }
        amrMediaPlayer = new MediaPlayer();
        amrMediaPlayer.setPlaybackSpeed(1.0f);
        // If setDataSource throws IOException, the exception is only printed. No listeners are
        // attached, prepareAsync is not called, and amrMediaPlayer still holds the new unprepared
        // instance.
        try {
            amrMediaPlayer.setDataSource(context, Uri.parse(urlPath));
            amrMediaPlayer.setOnPreparedListener(offlinePlayerBase.onPreparedListener);
            amrMediaPlayer.setOnCompletionListener(offlinePlayerBase.onCompletetionListener);
            amrMediaPlayer.setOnSeekCompleteListener(offlinePlayerBase.onSeekCompleteListener);
            // This returns at once. Readiness is reported later through
            // offlinePlayerBase.onPreparedListener.
            amrMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createMediaPlayer(Context context, String urlPath, OfflinePlayerBase offlinePlayerBase, int type) {

    }

    @Override
    public void seek(long time) {
        if (amrMediaPlayer != null) {
            // The value passed on is time * 1000, so seek(5) requests 5000.
            amrMediaPlayer.seekTo(time * 1000);
        }
    }

    @Override
    public void start() {
        if (amrMediaPlayer != null) {
            amrMediaPlayer.start();
        }
    }

    @Override
    public void stop() {
        // stop only pauses, the same as pause. The player's own stop is called only inside
        // release.
        if (amrMediaPlayer != null) {
            amrMediaPlayer.pause();
        }
    }

    @Override
    public void pause() {
        if (amrMediaPlayer != null) {
            amrMediaPlayer.pause();
        }
    }

    @Override
    public void release() {
        // Listeners are detached before stop and release. Setting the field to null turns every
        // other method into a no-op until createMediaPlayerByType runs again.
        if (amrMediaPlayer != null) {
            amrMediaPlayer.setOnPreparedListener(null);
            amrMediaPlayer.setOnCompletionListener(null);
            amrMediaPlayer.setOnSeekCompleteListener(null);
            amrMediaPlayer.stop();
            amrMediaPlayer.release();
            amrMediaPlayer = null;
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (amrMediaPlayer != null) {
            amrMediaPlayer.setPlaybackSpeed(speed);
        }
    }

    @Override
    public boolean isPlaying() {
        if (amrMediaPlayer != null) {
            return amrMediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void reset() {
        if (amrMediaPlayer != null) {
            amrMediaPlayer.reset();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (amrMediaPlayer != null) {
            return amrMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void setVideoVideoContainer(FrameLayout videoContainer) {

    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (amrMediaPlayer != null) {
            amrMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }
}
