/*
 * Holds the system AudioManager and requests lasting audio focus on the music stream, reporting
 * whether it was granted. init must run first, because requestFocus reads a lateinit field; focus
 * changes are received but ignored.
 */
package com.component.videoplayer.manager

import android.content.Context
import android.media.AudioManager

object AudioFocusHelper : AudioManager.OnAudioFocusChangeListener {
    private lateinit var mAudioManager: AudioManager

    fun init(context: Context){
        mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    fun requestFocus(): Boolean{
        return mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    override fun onAudioFocusChange(focusChange: Int) {
    }

}
