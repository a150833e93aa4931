/*
 * Plays an .mp4 URL with an ExoPlayer SimpleExoPlayer shown in a PlayerView taken from an
 * OfflinePlayerBase. createMediaPlayer binds the main container for type 1 or the student
 * container for type 2 and records type. createMediaPlayerByType binds the main container without
 * setting type, which then stays -1 on a fresh instance. createMp4MediaPlayer builds the player,
 * attaches a local listener that turns end, error, seek, track and timeline events into calls on
 * the owner, prepares the source and binds the view. type decides autoplay, the prepare flags and
 * which owner calls fire.
 */
package com.lanberio.widget.offplayer_base.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.duobei.android.exoplayer2.C;
import com.duobei.android.exoplayer2.ExoPlaybackException;
import com.duobei.android.exoplayer2.ExoPlayerFactory;
import com.duobei.android.exoplayer2.PlaybackParameters;
import com.duobei.android.exoplayer2.Player;
import com.duobei.android.exoplayer2.SimpleExoPlayer;
import com.duobei.android.exoplayer2.Timeline;
import com.duobei.android.exoplayer2.source.BehindLiveWindowException;
import com.duobei.android.exoplayer2.source.ExtractorMediaSource;
import com.duobei.android.exoplayer2.source.MediaSource;
import com.duobei.android.exoplayer2.source.TrackGroupArray;
import com.duobei.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.duobei.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.duobei.android.exoplayer2.trackselection.MappingTrackSelector;
import com.duobei.android.exoplayer2.trackselection.TrackSelectionArray;
import com.duobei.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.duobei.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.duobei.android.exoplayer2.util.Util;
import com.lanberio.callback.MediaPlayerListener;
import com.lanberio.util.log.LogUtils;
import com.lanberio.widget.offplayer_base.OfflinePlayerBase;
import com.lanberio.widget.offplayer_base.PlayerView;

public class Mp4MediaPlayer implements MediaPlayerListener {
    /**
     * This value marks type as unset. createMediaPlayerByType never assigns type, so players built
     * only through it keep this value.
     */
    private static final int INVALUE = -1;
    private SimpleExoPlayer mp4MediaPlayer = null;
    private Context context;
    private OfflinePlayerBase offlinePlayerBase;
    private PlayerView playerView;
    private MediaSource mediaSource;
    // resume position
    private boolean startAutoPlay;
    private int startWindow;
    private long startPosition;
    private int type = INVALUE;

    @Override
    public void createMediaPlayer(Context context, String urlPath, OfflinePlayerBase offlinePlayerBase, int type) throws Exception {
        this.context = context;
        this.offlinePlayerBase = offlinePlayerBase;
        this.type = type;
        if (type == 1) {
            playerView = (PlayerView) this.offlinePlayerBase.getVideoContainer();
        } else if (type == 2) {
            playerView = (PlayerView) this.offlinePlayerBase.getStudentVideoContainer();
        } else {
            throw new Exception("createMediaPlayer not support other type ");
        }

        // If the URL is empty or lacks ".mp4", no player is built, and on a fresh instance every
        // control method then does nothing.
        if (!TextUtils.isEmpty(urlPath) && urlPath.contains(".mp4")) {
            createMp4MediaPlayer(urlPath);
        }

    }

    @Override
    public void createMediaPlayerByType(final Context context, final String urlPath, final OfflinePlayerBase offlinePlayerBase) {
        this.context = context;
        this.offlinePlayerBase = offlinePlayerBase;
        playerView = (PlayerView) this.offlinePlayerBase.getVideoContainer();
        if (!TextUtils.isEmpty(urlPath) && urlPath.contains(".mp4")) {
            createMp4MediaPlayer(urlPath);
        }

    }

    private void createMp4MediaPlayer(final String url) {

        DefaultTrackSelector.Parameters trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        clearStartPosition();
        final DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        trackSelector.setParameters(trackSelectorParameters);
        mp4MediaPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        // An untyped player waits for start() before playing. A player with type 1 or 2 plays as
        // soon as it is ready.
        if (type == INVALUE) {
            mp4MediaPlayer.setPlayWhenReady(false);
        } else {
            mp4MediaPlayer.setPlayWhenReady(true);
        }

        class PlayerEventListener extends Player.DefaultEventListener {

            /**
             * This walks the cause chain of a source error and returns true if any link is a
             * BehindLiveWindowException. Any non-source error returns false at once.
             */
            private boolean isBehindLiveWindow(ExoPlaybackException e) {
                if (e.type != ExoPlaybackException.TYPE_SOURCE) {
                    return false;
                }
                Throwable cause = e.getSourceException();
                while (cause != null) {
                    if (cause instanceof BehindLiveWindowException) {
                        return true;
                    }
                    cause = cause.getCause();
                }
                return false;
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Completion is reported only on STATE_ENDED. An untyped player calls
                // setPlayComplete(), type 2 calls setPlayComplete(type), and type 1 only logs.
                if (playbackState == Player.STATE_ENDED) {
                    if (type == INVALUE) {
                        offlinePlayerBase.setPlayComplete();
                    } else if (type == 2) {
                        offlinePlayerBase.setPlayComplete(type);
                    }
                    LogUtils.d("TYPE_LOCAL_MP4 : ", "onPlayerStateChanged: playWhenReady " + playWhenReady + ",playbackState:" + playbackState);
                }
            }
            @Override
            public void onPositionDiscontinuity(int reason) {
                if (mp4MediaPlayer.getPlaybackError() != null) {
                    // Keep the resume position after a seek in the error state.
                    updateStartPosition();
                }
                LogUtils.d("TYPE_LOCAL_MP4 : ", "onPositionDiscontinuity reason:" + reason);
            }
            @Override
            public void onPlayerError(ExoPlaybackException e) {
                // For a behind-live-window error, the player is released and rebuilt from the same
                // url with the current type and playerView, so a new listener is attached to the
                // new player. For any other error, the position is saved instead. Only untyped
                // players forward the error to handleEvent.
                if (isBehindLiveWindow(e)) {
                    Mp4MediaPlayer.this.release();
                    clearStartPosition();
                    createMp4MediaPlayer(url);
                } else {
                    updateStartPosition();
                }
                if (offlinePlayerBase != null && type == INVALUE) {
                    offlinePlayerBase.handleEvent(e, 276);
                }
                LogUtils.d("TYPE_LOCAL_MP4 : ", "onPlayerError: onPositionDiscontinuity ExoPlaybackException:" + e);
            }
            @Override
            public void onSeekProcessed() {
                super.onSeekProcessed();
                // Only untyped players notify the owner after a seek, by queueing event 308.
                if (type == INVALUE) {
                    offlinePlayerBase.sendEvent2Quece(308);
                }
                LogUtils.d("TYPE_LOCAL_MP4 : ", "onSeekProcessed: seek");
            }
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                // If the video or the audio renderer type reports only unsupported tracks, the
                // owner gets a separate handleEvent call for each, so a file with both unsupported
                // produces two calls. This happens for every type, unlike onPlayerError.
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        if (offlinePlayerBase != null) {
                            offlinePlayerBase.handleEvent(new Exception("不支持视频"), 276);
                        }
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        if (offlinePlayerBase != null) {
                            offlinePlayerBase.handleEvent(new Exception("不支持音频"), 276);
                        }
                    }
                }
                LogUtils.d("TYPE_LOCAL_MP4 : ", "onTracksChanged:" );
            }
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                super.onTimelineChanged(timeline, manifest, reason);
                // Only the timeline change caused by preparation counts. An untyped player calls
                // onPreareState, type 2 calls onStudentPreareState(type), and type 1 notifies
                // nothing. The view is made visible whenever playerView is set.
                if (reason == Player.TIMELINE_CHANGE_REASON_PREPARED) {
                    if (type == INVALUE) {
                        offlinePlayerBase.onPreareState();
                    } else if (type == 2) {
                        offlinePlayerBase.onStudentPreareState(type);
                    }
                    if (playerView != null) {
                        playerView.setVisibility(View.VISIBLE);
                    }
                }
                LogUtils.d("TYPE_LOCAL_MP4 : ", "onTimelineChanged:reason : " + reason );
            }
        }

        mp4MediaPlayer.addListener(new PlayerEventListener());
        mediaSource = buildMediaSource(Uri.parse(url));
        boolean haveStartPosition = startWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            mp4MediaPlayer.seekTo(startWindow, startPosition);
        }
        // Typed players pass resetState true to prepare, and untyped players pass false.
        if (type == INVALUE) {
            mp4MediaPlayer.prepare(mediaSource, !haveStartPosition, false);
        } else {
            mp4MediaPlayer.prepare(mediaSource, !haveStartPosition, true);
        }
        // The view is bound last, to whichever PlayerView the create method chose or
        // setVideoVideoContainer set.
        playerView.setPlayer(mp4MediaPlayer);
    }

    private void clearStartPosition() {
        startAutoPlay = true;
        startWindow = C.INDEX_UNSET;
        startPosition = C.TIME_UNSET;
    }

    private void updateStartPosition() {
        if (mp4MediaPlayer != null) {
            startAutoPlay = mp4MediaPlayer.getPlayWhenReady();
            startWindow = mp4MediaPlayer.getCurrentWindowIndex();
            // A negative content position is clamped, so -20 is stored as 0.
            startPosition = Math.max(0, mp4MediaPlayer.getContentPosition());
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        // The user agent ends with "duobei:" plus a random number from 0 up to 10000, so each
        // source built gets a different agent string.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "duobei:" + Math.random() * 10000.0));
        return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    @Override
    public void seek(long time) {
        if (mp4MediaPlayer != null) {
            // Unlike AmrMediaPlayer, time reaches seekTo unscaled, so seek(5000) seeks to 5000 ms.
            mp4MediaPlayer.seekTo(time);
        }
    }

    @Override
    public void start() {
        if (mp4MediaPlayer != null) {
            mp4MediaPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void stop() {
        // stop and pause only clear playWhenReady, so start continues from the same position. The
        // media is dropped only by reset and release.
        if (mp4MediaPlayer != null) {
            mp4MediaPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void pause() {
        if (mp4MediaPlayer != null) {
            mp4MediaPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void release() {
        if (mp4MediaPlayer != null) {
            updateStartPosition();
            // The position is saved first because stop(true) resets the player and drops its media
            // before release.
            mp4MediaPlayer.stop(true);
            mp4MediaPlayer.release();
            mp4MediaPlayer = null;
            mediaSource = null;
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (mp4MediaPlayer != null) {
            // The pitch stays at 1, so a speed of 1.5 plays faster at normal pitch.
            mp4MediaPlayer.setPlaybackParameters(new PlaybackParameters(speed, 1));
        }
    }

    @Override
    public boolean isPlaying() {
        if (mp4MediaPlayer != null) {
            return mp4MediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void reset() {
        if (mp4MediaPlayer != null) {
            // stop(true) drops the loaded media but keeps the instance, so mp4MediaPlayer stays
            // non-null and the other methods still reach the stopped player.
            mp4MediaPlayer.stop(true);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mp4MediaPlayer != null) {
            return mp4MediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void setVideoVideoContainer(FrameLayout videoContainer) {
        // This only replaces the field. An existing player stays on its old view until the next
        // createMp4MediaPlayer binds it.
        playerView = (PlayerView) videoContainer;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mp4MediaPlayer != null) {
            // SimpleExoPlayer takes a single volume, so only leftVolume is applied.
            mp4MediaPlayer.setVolume(leftVolume);
        }
    }
}
