package com.component.videoplayer.videoData;

/**
 * How the play queue moves on: round the list, or one item again.
 */
public enum PlayMode {
    MODE_LIST_LOOP, MODE_SINGLE_LOOP
}
