/*
 * Adds only the two standard SurfaceView constructors, so the view can be built in code or
 * inflated from a layout.
 */
package com.lanberio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 显示老师、嘉宾或本地推流画面的视图，由 LivePlayer / PlaybackPlayer 的 setVideoView 交给播放器。
 */
public class JYVideoView extends SurfaceView {

    public JYVideoView(Context context) {
        super(context);
    }

    public JYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
