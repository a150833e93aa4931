package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.11's playback error: the media could not be loaded.
 */
public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
