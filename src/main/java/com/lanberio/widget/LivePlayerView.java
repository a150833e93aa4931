/*
 * Live-session player view that links a LivePlayer to the inherited courseware view and passes
 * screen orientation changes on to the player.
 */
package com.lanberio.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.lanberio.player.LivePlayer;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.player.base.BasePlayerView;

public class LivePlayerView extends BasePlayerView {

    private LivePlayer mLivePlayer;

    public LivePlayerView(Context context) {
        this(context, null);
    }

    public LivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setPlayer(BasePlayer basePlayer) {
        // Any BasePlayer that is not a LivePlayer throws ClassCastException. If the native view
        // does not exist yet, the player is stored but not set as the drawing callback.
        mLivePlayer = (LivePlayer) basePlayer;

        if (mDuobeiNativeViewNew != null) {
            mDuobeiNativeViewNew.setClientCallback(mLivePlayer);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (mLivePlayer == null) return;
        // Only landscape counts as land; portrait and undefined orientations report false.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLivePlayer.isLand(true);
        } else {
            mLivePlayer.isLand(false);
        }
    }
}
