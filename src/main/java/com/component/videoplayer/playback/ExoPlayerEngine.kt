/*
 * Wraps a SimpleExoPlayer that plays one item at a time from its URL and picks an HLS or generic
 * extractor source from the URL's file extension. Player state changes and errors become
 * PlayCallBackManager notifications tagged with the current item. After the first prepare, a
 * handler reports progress every second until release. prepare stores the item that play and the
 * callbacks rely on.
 */
package com.component.videoplayer.playback

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.component.videoplayer.manager.AudioFocusHelper
import com.component.videoplayer.manager.PlayCallBackManager
import com.component.videoplayer.videoData.VideoData
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import kotlin.math.min

class ExoPlayerEngine(private val context: Application, private var userAgent: String, private var playerView: PlayerView?) : PlayerControl {
    private var player: SimpleExoPlayer? = null
    private var mediaSourceFactory: DefaultDataSourceFactory
    private var videoData: VideoData? = null
    /**
     * Set by the first prepare and cleared by release; it keeps a single progress chain running
     * and ends the loop.
     */
    private var prepared: Boolean = false//not thread safe
    private val updateIntervalMs = 1000
    private val messageWhat = 1

    init {
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory =
            AdaptiveTrackSelection.Factory(bandwidthMeter)
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)

        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "Android_EXOPLAYER"
        }

        // Sharing the bandwidth meter with the adaptive track selection lets measured throughput
        // from loading drive quality choice.
        mediaSourceFactory =
            DefaultDataSourceFactory(context, userAgent, bandwidthMeter)

        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector)
        playerView?.player = player

        player?.addListener(object :
            Player.EventListener {
            override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {

            }

            override fun onTimelineChanged(
                timeline: Timeline?,
                manifest: Any?,
                reason: Int
            ) {

            }

            override fun onPositionDiscontinuity(reason: Int) {

            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {

            }

            override fun onSeekProcessed() {

            }

            override fun onTracksChanged(
                trackGroups: TrackGroupArray?,
                trackSelections: TrackSelectionArray?
            ) {

            }
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // IDLE sends nothing. READY always ends loading first, then reports start or pause
                // from playWhenReady, so pausing while ready arrives as onPause.
                when (playbackState) {
                    Player.STATE_IDLE -> {

                    }
                    Player.STATE_BUFFERING -> {
                        PlayCallBackManager.instance.notifyLoading(videoData)
                    }
                    Player.STATE_READY -> {
                        PlayCallBackManager.instance.notifyLoadingEnd(videoData)
                        if (playWhenReady) PlayCallBackManager.instance.notifyStartPlay(videoData)
                        else PlayCallBackManager.instance.notifyOnPause(videoData)
                    }
                    Player.STATE_ENDED -> PlayCallBackManager.instance.notifyOnComplete(videoData)
                }
            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

            }

            override fun onLoadingChanged(isLoading: Boolean) {

            }

            override fun onRepeatModeChanged(repeatMode: Int) {

            }

            override fun onPlayerError(error: ExoPlaybackException?) {
                PlayCallBackManager.instance.notifyOnError(videoData, error?.toString())
            }
        })
    }

    /**
     * Bound to the looper of the thread that builds the engine. Each tick reports position and
     * duration and schedules the next one 1000 ms later, so the chain ends once prepared is false.
     */
    private val progressHandler = object : Handler(Looper.myLooper()) {
        override fun handleMessage(msg: Message) {
            if (player != null && prepared) {
                PlayCallBackManager.instance.notifyOnProgress(videoData, getProgress(), duration)
                sendEmptyMessageDelayed(messageWhat, updateIntervalMs.toLong())
            }
        }
    }

    private fun createMediaSource(uri: Uri): MediaSource {
        // The type comes from the last path segment's extension: index.m3u8 gives HLS and
        // movie.mp4 gives the extractor source, while a DASH .mpd throws.
        val type: Int = Util.inferContentType(uri.lastPathSegment)
        val mediaSource: MediaSource
        mediaSource = when (type) {
            C.TYPE_HLS -> HlsMediaSource.Factory(mediaSourceFactory).createMediaSource(uri, null, null)

            C.TYPE_OTHER -> ExtractorMediaSource.Factory(mediaSourceFactory).createMediaSource(uri, null, null)

            else -> {
                throw IllegalStateException("Unsupported type: $type")
            }
        }
        return mediaSource
    }

    // One second past the given position, but no later than just before the end
    fun computeSeekPosition(position: Long): Long {
        // Example: duration 60000 and position 10000 give 11000; position 59500 gives min(59980,
        // 60500) = 59980.
        return min(duration - 20, position + 1000)
    }

    override fun seekTo(position: Long?) {
        val playerState: Int? = player?.playbackState
        // Parsed as (non-null and READY) or BUFFERING, so seeks happen only in those two states; a
        // null position is ignored.
        if (playerState != null && playerState == Player.STATE_READY || playerState == Player.STATE_BUFFERING) {
            position?.let { player?.seekTo(computeSeekPosition(it)) }
        }
    }

    override fun prepare(videoData: VideoData?) {
        // Stored first, so the callbacks that follow report the new item even when its URL is
        // empty and loading is skipped.
        this.videoData = videoData
        player?.stop()
        if (TextUtils.isEmpty(videoData?.url)) return
        val uri: Uri = Uri.parse(videoData?.url)
        val mediaSource = createMediaSource(uri)
        player?.prepare(mediaSource)
        // Without focus the source is still prepared but stays paused.
        if(AudioFocusHelper.requestFocus()){
            player?.setPlayWhenReady(true)
        }
        PlayCallBackManager.instance.notifyOnPrepare(videoData)
        // Only the first prepare starts the tick chain; starting it again would add a second chain
        // and double the report rate.
        if (!prepared) {
            prepared = true
            progressHandler.sendEmptyMessage(messageWhat)
        }
    }

    override fun setSpeed(speed: Float) {
        player?.setPlaybackParameters(PlaybackParameters(speed, 1f))
    }

    override fun getProgress(): Long = player!!.currentPosition
    /**
     * True only in READY with playWhenReady set; buffering, idle and ended all count as not
     * playing.
     */
    override fun isPlaying(): Boolean =
        if (player?.playbackState == Player.STATE_READY) player!!.playWhenReady else false
    /**
     * 0 without a player; otherwise it is ExoPlayer's value, which is C.TIME_UNSET while the
     * length is still unknown.
     */
    val duration: Long
        get() = if (player == null) 0 else player!!.duration

    override fun pause() {
        player?.setPlayWhenReady(false)
    }

    override fun play() {
        player?.setPlayWhenReady(true)
        // An idle player, after stop or an error, has no source, so the stored item is rebuilt and
        // prepared without resetting position or state, and playback continues where it was.
        if (!isPlaying() && player?.playbackState == Player.STATE_IDLE) {
            if (videoData != null && videoData?.url?.isNotEmpty() == true) {
                player?.prepare(
                    createMediaSource(Uri.parse(videoData?.url)),
                    false,
                    false
                )
            }
        }
    }

    override fun playOrPause() {
        if (isPlaying()) pause()
        else play()
    }

    override fun release() {
        // The loop is stopped and its pending tick removed before the player is released, so no
        // tick reads a released player.
        prepared = false
        progressHandler.removeMessages(messageWhat)
        player?.release()
        playerView = null
    }

    override fun stop() {
        // Leaves the player idle; play() can then prepare the stored item again.
        player?.stop()
    }
}
