package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.11's default track selector.
 */
public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
