/*
 * Player view for recorded playback. It keeps the PlaybackPlayer, wires it as the listener of up
 * to two seek bars, one per orientation, and mirrors progress to both. When playback finishes it
 * clears the annotations and rewinds both bars.
 */
package com.lanberio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.lanberio.player.PlaybackPlayer;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.player.base.BasePlayerView;

public class PlaybackPlayerView extends BasePlayerView {
    PlaybackPlayer mPlaybackPlayer;
    public boolean speed = false;
    private boolean isopenvideo = true;
    private SeekBar mSeekBar;
    private SeekBar mLanSeekBar;
    public PlaybackPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackPlayerView(Context context) {
        this(context, null);
    }

    /**
     * @param player
     *         重写player方法
     */
    @Override
    public void setPlayer(BasePlayer player) {
        // Any player that is not a PlaybackPlayer fails this cast.
        mPlaybackPlayer = (PlaybackPlayer) player;
    }

    public void playFinish() {
        if (drawViewCallback != null) {
            drawViewCallback.drawclean();
        }
        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
        }
        if (mLanSeekBar != null) {
            mLanSeekBar.setProgress(0);
        }
    }

    public void setSeekProgress(int progress){
        if (mSeekBar != null) {
            mSeekBar.setProgress(progress);
        }
        if (mLanSeekBar != null) {
            mLanSeekBar.setProgress(progress);
        }
    }

    /**
     * The bar's range is fixed at 0 to 500 here; the player is attached as listener only if
     * setPlayer ran first, otherwise the bar moves but reports to no one.
     */
    public void setOutSeekbar(SeekBar seekbar) {
        mSeekBar = seekbar;
        mSeekBar.setMax(500);
        if (mPlaybackPlayer == null) return;
        mSeekBar.setOnSeekBarChangeListener(mPlaybackPlayer);
    }

    public void setLanSeekBar(SeekBar landscapeBar) {
        mLanSeekBar = landscapeBar;
        mLanSeekBar.setMax(500);
        if (mPlaybackPlayer == null) return;
        mLanSeekBar.setOnSeekBarChangeListener(mPlaybackPlayer);
    }

    /**
     * Blanks the slide by setting a null bitmap on the page view.
     */
    public void setNoPPt() {
        if (pptPageCallback != null) {
            pptPageCallback.getPPTView().setImageBitmap(null);
        }
    }

    public void setisOpenVideo(boolean b) {
        isopenvideo = b;
    }
}
