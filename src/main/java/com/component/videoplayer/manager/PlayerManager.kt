/*
 * Singleton that forwards PlayerControl calls to one ExoPlayerEngine and asks for audio focus
 * before prepare, play and a playOrPause that would start playback. init must come first, since it
 * creates the engine and initializes AudioFocusHelper. prepare turns the item into a one-element
 * PlayQueue and plays index 0. On first access the object registers a completion listener, and
 * while no engine exists the player calls are skipped.
 */
package com.component.videoplayer.manager

import android.app.Application
import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.playback.ExoPlayerEngine
import com.component.videoplayer.playback.PlayerControl
import com.component.videoplayer.videoData.VideoData
import com.google.android.exoplayer2.ui.PlayerView

object PlayerManager: PlayerControl{
    private var player: PlayerControl? = null

    class AutoNextListener : PlayCallBackListener {
        override fun onBuffering(videoData: VideoData?) {

        }

        override fun onReady(videoData: VideoData?) {

        }

        override fun onPause2(videoData: VideoData?) {

        }

        override fun onPlay(videoData: VideoData?) {

        }

        override fun onProgress(videoData: VideoData?, currentPosition: Long, duration: Long) {

        }

        override fun onPrepare(videoData: VideoData?) {

        }

        override fun onError(videoData: VideoData?, errorMessage: String?) {

        }

        override fun onCompletion(videoData: VideoData?) {
            // Only a positive saved progress triggers the seek, and it is reset to 0 afterwards,
            // so a later completion of the same item does not seek unless progress is set again.
            val progress = videoData?.progress;
            if (progress != null && progress > 0) {
                seekTo(progress)
                videoData?.progress = 0L;
            }
        }

    }


    init {
        registerCallbacks()
    }

    private fun registerCallbacks() {
        PlayCallBackManager.instance.addListener(AutoNextListener())
    }

    override fun seekTo(position: Long?) {
        player?.seekTo(position);
    }

    override fun prepare(videoData: VideoData?) {
        if(videoData == null)
            return
        if(!AudioFocusHelper.requestFocus())
            return
        PlayQueue.setList(arrayOf(videoData).toList());
        playIndex(0);
    }

    override fun setSpeed(speed: Float) {
        player?.setSpeed(speed)
    }

    fun playNext(){
        this.playIndex(PlayQueue.getNextIndex())
    }

    fun playIndex(index: Int){
        // Only the upper bound is checked: a -1 from PlayQueue passes, and getVideoAt then hands
        // null to the engine.
        if(index >= PlayQueue.getSize()) return
        PlayQueue.currentIndex = index
        player?.prepare(PlayQueue.getVideoAt(index))
    }

    fun init(context: Application, userAgent: String,  playerView: PlayerView?){
        // A second init keeps the existing engine, with its first user agent and view; a new
        // engine is built only on the first call or after release.
        if(player !is ExoPlayerEngine){
            player?.stop()
            player?.release()
            player = ExoPlayerEngine(context, userAgent, playerView)
        }
        AudioFocusHelper.init(context)
    }

    override fun getProgress() = player?.getProgress()

    override fun isPlaying() = player?.isPlaying()

    override fun pause() {
        player?.pause()
    }

    override fun play() {
        if(!AudioFocusHelper.requestFocus())
            return
        player?.play()
    }

    override fun playOrPause() {
        // Focus is requested only when the toggle will start playback; with no engine, isPlaying()
        // is null, so the check is skipped and the call does nothing.
        if(isPlaying() == false) {
            if (!AudioFocusHelper.requestFocus()) {
                return
            }
        }
        player?.playOrPause()
    }

    override fun release() {
        player?.release()
        player = null
    }

    override fun stop() {
        player?.stop()
    }

}
