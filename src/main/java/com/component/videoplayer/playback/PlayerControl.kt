/*
 * Playback operations shared by PlayerManager and ExoPlayerEngine; nullable results let a manager
 * without an engine answer null.
 */
package com.component.videoplayer.playback

import com.component.videoplayer.videoData.VideoData

interface PlayerControl {
    fun seekTo(position: Long?)
    fun prepare(videoData: VideoData?)
    fun setSpeed(speed: Float)
    fun getProgress(): Long?
    fun isPlaying(): Boolean?
    fun pause()
    fun play()
    fun playOrPause()
    fun release()
    fun stop()
}
