package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.11's transfer listener.
 */
public interface TransferListener {
}
