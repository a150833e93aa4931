/*
 * Process-wide list of items with a current position. setList replaces the list and resets the
 * position to -1, and the next index is derived from that position according to the play mode.
 */
package com.component.videoplayer.manager

import com.component.videoplayer.videoData.PlayMode
import com.component.videoplayer.videoData.VideoData

object PlayQueue {
    private var playMode = PlayMode.MODE_LIST_LOOP
    private var playList: List<VideoData> = ArrayList()
    var currentIndex: Int = -1

    private fun computeIndex(index: Int, prev: Boolean): Int{
        var result = -1;
        val listSize = this.getSize()
        if(index >= 0 && index < listSize)
        when(playMode){
            PlayMode.MODE_LIST_LOOP -> {
                // Wraps at both ends: with 3 items, next of 2 is 0 and previous of 0 is 2; an
                // out-of-range index or any mode but list loop yields -1.
                result = if(prev) (index + listSize - 1) % listSize else (index + 1) % listSize
            }
            else -> {}
        }
        return result
    }

    fun getNextIndex(): Int{
        return computeIndex(currentIndex, false)
    }

    fun getVideoAt(index: Int): VideoData?{
        return if(index < this.playList.size && index >= 0) this.playList[index] else null
    }

    fun getSize(): Int {
        if (this.playList == null)
            return 0;
        return this.playList.size;
    }

    fun getList() : List<VideoData>{
        return this.playList
    }

    fun setList(data: List<VideoData>){
        currentIndex = -1;
        this.playList = data;
    }

}
