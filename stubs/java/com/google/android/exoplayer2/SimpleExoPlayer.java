package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer 2.11's SimpleExoPlayer (ExoPlayer is not served by the registry, and
 * decoding needs the device's codecs). It renders nothing: preparing loads the media on a worker
 * thread to learn its duration (see MediaSource), then the player is READY and its position runs
 * with the clock while it plays, at the set speed, until the end. States and errors reach the
 * listeners on the thread that made the player, as ExoPlayer does.
 */
public class SimpleExoPlayer implements Player {

    private final Handler handler;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long duration = C.TIME_UNSET;
    private long basePosition;
    private long baseTime;
    private float speed = 1f;
    private int generation;
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            checkEnded();
        }
    };

    SimpleExoPlayer(Context context) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public int getPlaybackState() {
        return state;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        final int gen = ++generation;
        if (resetPosition) {
            basePosition = 0;
        }
        duration = C.TIME_UNSET;
        setState(STATE_BUFFERING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final long d = mediaSource.loadDurationMs();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (gen != generation) {
                                return;
                            }
                            duration = d;
                            basePosition = Math.min(basePosition, d);
                            baseTime = SystemClock.elapsedRealtime();
                            setState(STATE_READY);
                            scheduleEndCheck();
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (gen != generation) {
                                return;
                            }
                            state = STATE_IDLE;
                            ExoPlaybackException error = new ExoPlaybackException("Source error", e);
                            for (EventListener l : listeners) {
                                l.onPlayerError(error);
                            }
                            notifyState();
                        }
                    });
                }
            }
        }, "stand-in ExoPlayer loader").start();
    }

    public void setPlayWhenReady(boolean play) {
        if (play == playWhenReady) {
            return;
        }
        basePosition = getCurrentPosition();
        baseTime = SystemClock.elapsedRealtime();
        playWhenReady = play;
        notifyState();
        scheduleEndCheck();
    }

    public long getCurrentPosition() {
        long pos = basePosition;
        if (state == STATE_READY && playWhenReady) {
            pos += (long) ((SystemClock.elapsedRealtime() - baseTime) * speed);
        }
        return duration == C.TIME_UNSET ? pos : Math.min(pos, duration);
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The seek takes effect at once: onSeekProcessed fires before seekTo returns and no
     * onPositionDiscontinuity is reported, while ExoPlayer reports the discontinuity and calls
     * onSeekProcessed after its playback thread has carried out the seek.
     */
    public void seekTo(long positionMs) {
        basePosition = Math.max(0, duration == C.TIME_UNSET ? positionMs : Math.min(positionMs, duration));
        baseTime = SystemClock.elapsedRealtime();
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        }
        for (EventListener l : listeners) {
            l.onSeekProcessed();
        }
        scheduleEndCheck();
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        basePosition = getCurrentPosition();
        baseTime = SystemClock.elapsedRealtime();
        // A null argument gives speed 1 here but is still handed to the listeners as null, while
        // ExoPlayer replaces null with PlaybackParameters.DEFAULT.
        speed = parameters == null ? 1f : parameters.speed;
        for (EventListener l : listeners) {
            l.onPlaybackParametersChanged(parameters);
        }
        scheduleEndCheck();
    }

    public void stop() {
        generation++;
        handler.removeCallbacks(endCheck);
        if (state != STATE_IDLE) {
            basePosition = getCurrentPosition();
            setState(STATE_IDLE);
        }
    }

    public void release() {
        stop();
        listeners.clear();
    }

    private void scheduleEndCheck() {
        handler.removeCallbacks(endCheck);
        if (state == STATE_READY && playWhenReady && duration != C.TIME_UNSET) {
            long left = (long) ((duration - getCurrentPosition()) / Math.max(speed, 0.01f));
            handler.postDelayed(endCheck, Math.max(left, 0));
        }
    }

    private void checkEnded() {
        if (state == STATE_READY && playWhenReady && getCurrentPosition() >= duration) {
            basePosition = duration;
            setState(STATE_ENDED);
        } else {
            scheduleEndCheck();
        }
    }

    private void setState(int newState) {
        state = newState;
        notifyState();
    }

    /**
     * Only onPlayerStateChanged, onPlayerError, onSeekProcessed and onPlaybackParametersChanged
     * are ever called by this stub, while ExoPlayer also reports timeline, track, loading and
     * isPlaying changes.
     */
    private void notifyState() {
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
