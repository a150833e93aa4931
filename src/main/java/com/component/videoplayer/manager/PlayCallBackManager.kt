/*
 * Passes playback events on to registered PlayCallBackListener objects, and every callback is
 * delivered later through a MainScope coroutine. Each notify method returns at once, and the
 * listener calls run afterwards on the main thread in launch order. The listeners list is the only
 * shared state. Most notify methods read it when their coroutine runs, but notifyOnPause and
 * notifyOnPrepare take each listener as their loop reaches it.
 */
package com.component.videoplayer.manager

import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.videoData.VideoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PlayCallBackManager {
    @JvmField
    val instance = this

    /**
     * Keeps nulls and duplicates as given. Null entries are skipped with a safe call, and a
     * listener added twice is called twice per event.
     */
    val listeners = mutableListOf<PlayCallBackListener?>()

    //创建协程作用域
    private val scope = MainScope()

    fun addListener(listener: PlayCallBackListener?) {
        listeners.add(listener)
    }

    fun removeListener(listener: PlayCallBackListener?) {
        // Removes only the first matching entry, so a listener added twice stays registered once.
        listeners.remove(listener)
    }

    fun notifyLoading(videoEntity: VideoData?) {
        // Forwards to onPause2.
        scope.launch {

            withContext(Dispatchers.Main) {
                for (listener in listeners) {
                    listener?.onPause2(videoEntity)
                }
            }
        }

    }

    fun notifyLoadingEnd(videoEntity: VideoData?) {
        scope.launch {

            withContext(Dispatchers.Main) {
                for (listener in listeners) {
                    listener?.onPlay(videoEntity)
                }
            }
        }

    }


    fun notifyOnComplete(videoEntity: VideoData?) {
        scope.launch {
            // Switches to the main dispatcher without doing any work there
            withContext(Dispatchers.Main) {
            }
            // MainScope already uses Dispatchers.Main, so this loop runs on the main thread as
            // well.
            for (listener in listeners) {
                listener?.onPrepare(videoEntity)
            }
        }

    }

    fun notifyOnError(videoEntity: VideoData?, errorMsg: String?) {

        scope.launch {
            withContext(Dispatchers.Main) {
                for (listener in listeners) {
                    listener?.onError(videoEntity, errorMsg)
                }
            }
        }
    }

    fun notifyOnPause(videoEntity: VideoData?) {
        for (listener in listeners) {
            // Starts one coroutine per listener, so a listener removed after this call still
            // receives onReady.
            scope.launch {
                withContext(Dispatchers.Main) {
                    listener?.onReady(videoEntity)
                }
            }

        }
    }

    fun notifyOnPrepare(videoEntity: VideoData?) {
        for (listener in listeners) {
            scope.launch {
                withContext(Dispatchers.Main) {
                    listener?.onBuffering(videoEntity)
                }
            }

        }
    }

    /**
     * Both positions are passed through as given, with no range check here.
     */
    fun notifyOnProgress(videoEntity: VideoData?, currentPosition: Long, wholeTime: Long) {
        scope.launch {
            withContext(Dispatchers.Main) {
                for (listener in listeners) {
                    listener?.onProgress(videoEntity, currentPosition, wholeTime)
                }
            }
        }
    }

    fun notifyStartPlay(videoEntity: VideoData?) {
        scope.launch {
            // Switches to the main dispatcher without doing any work there
            withContext(Dispatchers.Main) {
            }
            // Forwards to onCompletion.
            for (listener in listeners) {
                listener?.onCompletion(videoEntity)
            }
        }

    }
}
