package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.model.o;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.handler.DrawHandler;
import com.bokecc.sdk.mobile.live.replay.handler.MainInfoHandler;
import com.bokecc.sdk.mobile.live.replay.model.DocMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.bokecc.sdk.mobile.live.widget.DocView;

import org.json.JSONException;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Stand-in for the CC live SDK's replay manager (the SDK and its service are not available). There
 * is no stream: the player it is handed gets a surface and nothing to play; the speed is kept. When
 * the logged-in replay's template has a document, starting the replay loads the document page
 * (the service's template page) into the document view and hands the replay's document events to
 * the replay's info handler (MainInfoHandler) and its drawings to the draw handler (DrawHandler),
 * which the stand-in server answers; each second the player's position goes to the handlers, which
 * show the page of that time and the drawings on it so far. A position earlier than the last one
 * starts the document and its drawings over.
 */
public class a_2 {

    static final String DOC_PAGE_URL = "https://image.livecloud.example/dp/dp.html";

    private static final a_2 INSTANCE = new a_2();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private IjkMediaPlayer player;
    private DWLiveReplayListener listener;
    private DocView docView;
    private MainInfoHandler docInfo;
    private DrawHandler draws;
    private boolean docLoaded;
    private long previousPosition;
    private float speed = 1.0f;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player == null || docInfo == null) {
                return;
            }
            long position = player.getCurrentPosition() / 1000;
            try {
                if (previousPosition > position) {
                    docInfo.resetPlayback();
                    draws.stop();
                }
            } catch (JSONException e) {
                Log.e("DWLiveReplay", "draw info: " + e.getMessage());
            }
            docInfo.updateTime(position);
            draws.drawPage(docView.getWebView(), position, (DocMsg) docInfo.getCurrentEvent());
            previousPosition = position;
            main.postDelayed(this, 1000);
        }
    };

    public static a_2 o() {
        return INSTANCE;
    }

    /** Hands the manager the listener, the player and the document view. */
    public void F(DWLiveReplayListener listener, Context context, IjkMediaPlayer player, DocView docView) {
        this.listener = listener;
        this.context = context.getApplicationContext();
        this.player = player;
        this.docView = docView;
        this.docInfo = null;
        this.docLoaded = false;
    }

    /** Starts the replay on the surface. */
    public void J(Surface surface) {
        if (player != null) {
            player.setSurface(surface);
        }
        TemplateInfo template = u();
        ReplayLoginInfo info = DWLiveReplay.getInstance().getReplayLiveInfo();
        if (docView == null || template == null || !"1".equals(template.b())) {
            return;
        }
        if (docInfo != null) {
            if (docLoaded) {
                main.removeCallbacks(tick);
                main.post(tick);
            }
            return;
        }
        final MainInfoHandler handler = new MainInfoHandler();
        final DrawHandler drawHandler = new DrawHandler();
        docInfo = handler;
        draws = drawHandler;
        handler.bindView(docView);
        handler.setParams(false, info.params());
        drawHandler.setParams(false, info.params());
        docView.getWebView().loadUrl(HttpUtil.toServer(DOC_PAGE_URL));
        final DWLiveReplayListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.load(context, l);
                    drawHandler.requestDrawInfo();
                } catch (JSONException e) {
                    Log.e("DWLiveReplay", "replay info: " + e.getMessage());
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (docInfo != handler) {
                            return;
                        }
                        docLoaded = true;
                        previousPosition = 0;
                        handler.resetPlayback();
                        main.removeCallbacks(tick);
                        main.post(tick);
                    }
                });
            }
        }).start();
    }

    /** Stops the replay. */
    public void N() {
        main.removeCallbacks(tick);
        if (player != null) {
            player.stop();
        }
    }

    /** The document follows a change of orientation. */
    public void m(Configuration configuration) {
    }

    /** Releases the replay. */
    public void y() {
        main.removeCallbacks(tick);
        player = null;
        listener = null;
        docView = null;
        docInfo = null;
        if (draws != null) {
            draws.release();
        }
        draws = null;
        docLoaded = false;
    }

    /** The template of the replay logged into (which tabs it has), or null. */
    public TemplateInfo u() {
        return DWLiveReplay.getInstance().getTemplateInfo();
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
