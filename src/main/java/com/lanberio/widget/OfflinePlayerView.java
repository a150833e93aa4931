/*
 * Player view for offline playback that prepares the slide area before a slide arrives.
 * setBeforePpt loads a non-empty path from the network into the PPT page view. For a null or empty
 * path it paints the given drawable resource as that view's background instead.
 */
package com.lanberio.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanberio.player.base.BasePlayerView;

public class OfflinePlayerView extends BasePlayerView {

    public OfflinePlayerView(Context context) {
        this(context, null);
    }

    public OfflinePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPlayerBackground(int src) {
        if (mRootlayout != null) {
            mRootlayout.setBackgroundResource(src);
        }
    }

    public void setBeforePpt(String pptPath, int resid) {
        if (!TextUtils.isEmpty(pptPath)) {
            mDuobeiNativeViewNew.getPPTView().loadFromInternet(pptPath);
        } else {
            mDuobeiNativeViewNew.getPPTView().setBackgroundResource(resid);
        }
    }

}
