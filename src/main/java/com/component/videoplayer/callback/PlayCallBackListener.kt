/*
 * Callbacks for playback events; each receives the item being played, which may be null, and
 * onProgress also gets the current position and the total duration.
 */
package com.component.videoplayer.callback

import com.component.videoplayer.videoData.VideoData

interface PlayCallBackListener {
    fun onBuffering(videoData: VideoData?)
    fun onReady(videoData: VideoData?)
    fun onPause2(videoData: VideoData?)
    fun onPlay(videoData: VideoData?)
    fun onProgress(videoData: VideoData?, currentPosition: Long, duration: Long)
    fun onPrepare(videoData: VideoData?)
    fun onError(videoData: VideoData?, errorMessage: String?)
    fun onCompletion(videoData: VideoData?)
}
