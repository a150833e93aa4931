package tv.danmaku.ijk.media.player;

import android.view.Surface;

/**
 * Stand-in for ijkplayer's native player (ijkplayer isn't served and decodes natively): it keeps
 * the state the replay screen reads; with no stream it never prepares, so its position and
 * duration stay 0.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private OnPreparedListener onPrepared;
    private OnInfoListener onInfo;
    private OnVideoSizeChangedListener onVideoSizeChanged;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBufferingUpdate;
    private Surface surface;
    private boolean playing;
    private long position;
    private float speed = 1.0f;

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }

    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onVideoSizeChanged = l; }

    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { onBufferingUpdate = l; }

    public void setSurface(Surface surface) { this.surface = surface; }

    public void setSpeed(float speed) { this.speed = speed; }

    public void start() { playing = true; }

    public void pause() { playing = false; }

    public void stop() { playing = false; }

    public void release() {
        playing = false;
        surface = null;
    }

    /**
     * Only stores the value, and it does not advance during playback as ijkplayer's position does.
     */
    public void seekTo(long ms) { position = ms; }

    public boolean isPlaying() { return playing; }

    public long getCurrentPosition() { return position; }

    /**
     * Always 0 here, where ijkplayer gives the prepared stream's length in milliseconds.
     */
    public long getDuration() { return 0; }

    public int getVideoWidth() { return 0; }

    public int getVideoHeight() { return 0; }
}
