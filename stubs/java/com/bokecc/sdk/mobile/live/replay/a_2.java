package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.model.o;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Stand-in for the CC live SDK's replay manager (the SDK and its service are not available). With
 * no replay service there is no room, template or stream: the player it is handed gets a surface
 * and nothing to play; the speed is kept.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private IjkMediaPlayer player;
    private DWLiveReplayListener listener;
    private float speed = 1.0f;

    public static a_2 o() {
        return INSTANCE;
    }

    /** Hands the manager the listener, the player and the document view. */
    public void F(DWLiveReplayListener listener, Context context, IjkMediaPlayer player, DocView docView) {
        this.listener = listener;
        this.player = player;
    }

    /** Starts the replay on the surface. */
    public void J(Surface surface) {
        if (player != null) {
            player.setSurface(surface);
        }
    }

    /** Stops the replay. */
    public void N() {
        if (player != null) {
            player.stop();
        }
    }

    /** The document follows a change of orientation. */
    public void m(Configuration configuration) {
    }

    /** Releases the replay. */
    public void y() {
        player = null;
        listener = null;
    }

    /** The room's template (which tabs it has), or null. */
    public TemplateInfo u() {
        return null;
    }

    /** The room's info, or null. */
    public o s() {
        return null;
    }

    public float t() {
        return speed;
    }

    public void H(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }
}
