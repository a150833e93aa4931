/*
 * Bridges the live SDK's callbacks to the app: audio PCM goes to one shared AudioPlayer, decoded
 * YUV video frames go to GL or texture-view renderers picked by video handle, and courseware, chat
 * and status events become numbered messages that BaseHandler carries to handleMessage. There, the
 * messages are dispatched to PlayerViewListener, BaseCallback and EnterRoomResultCallback.
 * initVideoPlay hands out increasing handles and records them either in the teacher and student
 * maps (fixed views) or in allVideoGLSurfaceViews (views supplied by VideoRenderViewBind). The
 * frame and destroy callbacks later resolve handles through those same maps. Construction must
 * happen on the main thread and also starts a background HandlerThread for subclass work; release
 * tears down media, the handler and that thread.
 */
package com.lanberio.player.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.lanberio.analysis.AnalysisCollectUtils;
import com.lanberio.analysis.AvDownAnalysis;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.bean.MessageBean;
import com.lanberio.callback.BaseCallbackNewAdded;
import com.lanberio.callback.ChatMsgRefreshCallback;
import com.lanberio.callback.DBCallback;
import com.lanberio.callback.DBHandlerCallback;
import com.lanberio.callback.EnterRoomResultCallback;
import com.lanberio.callback.FirstVideoFrameCallback;
import com.lanberio.callback.OpenglSupport;
import com.lanberio.callback.VideoCallback;
import com.lanberio.callback.VideoRenderViewBind;
import com.lanberio.common.DBYHelper;
import com.lanberio.live.DBYSDK;
import com.lanberio.media.player.AudioPlayer;
import com.lanberio.module.ChatModule;
import com.lanberio.module.QuickClickControl;
import com.lanberio.opengles.GLFrameRenderer;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.opengles.video_textureview.HTextureView;
import com.lanberio.player.RoomInfoBean;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.ImageLoader;
import com.lanberio.util.PlayerUtils;
import com.lanberio.util.log.LogUtils;
import com.lanberio.util.thread_check.UIThreadCheck;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 播放器基类：处理SDK返回的状态、音视频数据及课件消息
 */
public abstract class BasePlayer implements DBCallback, DBHandlerCallback {

    private static final int INVAULED_HANDLE = -1;

    protected Context mContext;
    protected DBYSDK sdk;
    /*判断播放器是否支持OpenGles2.0*/
    protected boolean isSupportOpengles20;
    /**
     * Receives the courseware events that handleMessage unpacks: page refreshes, cleaning, line
     * and text drawing and scrolling.
     */
    protected PlayerViewListener mPlayerViewListener;
    /**
     * Set to null by release, which is why every callback that posts through it checks for null
     * first and then does nothing.
     */
    protected BaseHandler mHandler;
    /*ppt文档唯一ID*/
    protected String mUuid;

    /**
     * initAudioPcm, clientkickOff and initVideoRecord read this without a null check, so it must
     * be set through setRoomInfoBean before the SDK delivers those callbacks;
     * initAnalysisCollectUtils copies the room and user ids from the SDK into it.
     */
    protected RoomInfoBean roomInfoBean;

    /**
     * A single player shared by every audio handle: the first initAudioPcm creates and starts it,
     * and pushPcmData feeds every handle's data into it.
     */
    AudioPlayer ap;
    protected int audioHandler = 0;
    protected ChatMsgRefreshCallback chatMsgRefreshCallback;
    /**
     * Every getLogInfo call appends one MessageBean here.
     */
    protected List<MessageBean> logMessageBeanList = new ArrayList<>();
    protected EnterRoomResultCallback enterRoomResultCallback;

    private BaseCallback mBaseCallback;
    /**
     * Caps statusCode logging at three entries; status code 10 sets it back to 0.
     */
    private int appserrcount = 0;
    private FirstVideoFrameCallback firstVideoFrameCallback;

    protected ChatModule chatModule;
    /**
     * Passed to texture views when they are set and to the SDK's role lookup; when false, teacher
     * frames also report media time to AvDownAnalysis.
     */
    protected boolean isLive = true;

    /**
     * 此方法必须在uithread中调用,否则抛出异常
     */
    protected BasePlayer(Context context) throws Exception {
        if (!UIThreadCheck.isMainThread()) {
            throw new Exception("call this method on uithread");
        }
        // The constructor's main-thread check runs before this handler is built.
        mHandler = new BaseHandler(this);
        this.mContext = context;
        allVideoGLSurfaceViews = new HashMap<>();
        chatModule = new ChatModule();
        // initThreadHandle calls the overridable getAsycallback, so a subclass override runs
        // during this constructor, before the subclass's own field initializers have run.
        initThreadHandle();
    }

    public void setEnterRoomResultCallback(EnterRoomResultCallback enterRoomResultCallback) {
        this.enterRoomResultCallback = enterRoomResultCallback;
    }

    public void setRoomInfoBean(RoomInfoBean roomInfoBean){
        this.roomInfoBean = roomInfoBean;
    }

    /**
     * 设置聊天信息刷新时间间隔
     *
     * @param freshTime
     */
    public void setChatMsgFreshTime(long freshTime) {
        chatModule.setChatMsgFreshTime(freshTime);
    }
    /**
     * 设置聊天信息上限  防止其内存被撑爆
     *
     * @param maxCountLimit
     */
    public void setChatMsgMaxCountLimit(int maxCountLimit) {
        chatModule.setChatMsgCountLimit(maxCountLimit);
    }

    public void setChatMsgRefreshCallback(ChatMsgRefreshCallback chatMsgRefreshCallback) {
        this.chatMsgRefreshCallback = chatMsgRefreshCallback;
    }

    /**
     * Its presence alone (isUsedVideoViewBind) switches the player into binding mode, where each
     * video handle gets its own surface from bindVideoView instead of the fixed teacher and
     * student views.
     */
    private VideoRenderViewBind videoRenderViewBind;

    public void setVideoRenderViewBind(VideoRenderViewBind videoRenderViewBind) {
        this.videoRenderViewBind = videoRenderViewBind;
    }

    protected String logType = "TYPE_LIVE_PLAY : ";
    protected boolean isOne2More = true;

    protected void setLogType(String logType) {
        this.logType = logType;
    }

    /**
     * 预防同一操作被频繁调用，增加时间上限
     * @param  maxDiffTimeBetweenClicks
     */
    public void setMaxDiffTimeBetweenClicks(long maxDiffTimeBetweenClicks) {
        // Only values from 1 to 50999 ms are accepted; anything else leaves the previous limit in
        // place.
        if (maxDiffTimeBetweenClicks <= 0 || maxDiffTimeBetweenClicks >= 51000) {
            return;
        }
        // The limit is a static field, so it changes the click limit for every QuickClickControl
        // user in the process, not just this player.
        QuickClickControl.MAX_DIFF_TIME_BETWEEN_CLICKS = maxDiffTimeBetweenClicks;

    }

    private BaseCallbackNewAdded newAddedBaseCallback;

    public void setNewAddedBaseCallback(BaseCallbackNewAdded newAddedBaseCallback) {
        this.newAddedBaseCallback = newAddedBaseCallback;
    }
    
    // 指定使用GLSurfaceView，使用该参数，无论使用哪种方式视频都将以GLSurfaceView来渲染。打开这个开关,teacherTextureView，studentTextureView 不起作用
    protected boolean useGLSurfaceView = false;

    /**
     * Used for teacher frames when it is non-null and useGLSurfaceView is false; in that case the
     * GL surface path is skipped entirely.
     */
    protected HTextureView teacherTextureView;

    protected HTextureView studentTextureView;

    public void setTeacherTextureView(HTextureView teacherTextureView) {
        this.teacherTextureView = teacherTextureView;
        // isLive is copied at call time, so setting the view before isLive changes leaves the view
        // with the old value; a null view fails here.
        this.teacherTextureView.setLive(isLive);
    }

    public void setStudentTextureView(HTextureView studentTextureView) {
        this.studentTextureView = studentTextureView;
        this.studentTextureView.setLive(isLive);
    }

    public boolean isUseGLSurfaceView() {
        return useGLSurfaceView;
    }

    public void setUseGLSurfaceView(boolean useGLSurfaceView) {
        this.useGLSurfaceView = useGLSurfaceView;
    }

    /**
     * Reaches only the teacher and student renderers that exist at call time, so it must follow
     * setTeacherFrameSurface and setStudentFrameSurface; local and bound renderers are not
     * touched.
     */
    public void setOpenglSupport(OpenglSupport openglSupport) {
        if (renderer_student != null) {
            renderer_student.setOpenglSupport(openglSupport);
        }
        if (renderer_teacher != null) {
            renderer_teacher.setOpenglSupport(openglSupport);
        }
    }

    /**
     * Pauses only the three fixed surfaces; surfaces in allVideoGLSurfaceViews are left running.
     */
    public void pause() {
        if (teacherFrameSurface != null) {
            teacherFrameSurface.onPause();
        }
        if (studentFrameSurface != null) {
            studentFrameSurface.onPause();
        }
        if (localVideoFrameSurface != null) {
            localVideoFrameSurface.onPause();
        }
    }

    public void recovery() {
        if (teacherFrameSurface != null) {
            teacherFrameSurface.onResume();
        }
        if (studentFrameSurface != null) {
            studentFrameSurface.onResume();
        }
        if (localVideoFrameSurface != null) {
            localVideoFrameSurface.onResume();
        }
    }


    /**
     * Passed as the path to AvDownAnalysis.sendMediaTime for teacher frames when not live.
     */
    protected String pathPreURL = Constants.PLAYBACK_URL;
    /*是否使用opengles*/
    protected boolean isUseOpengl = true;


    /**
     * Maps the id given to initVideoPlay to its handle for role 1 in non-binding mode; frame
     * callbacks look handles up by value.
     */
    protected HashMap<String, Integer> teacherVideoMap = new HashMap<>();


    /*最近分配的视频句柄*/
    protected int videoCount = -1;

    /*显示在窗口上的视频对应的视频句柄*/
    protected HashMap<String, Integer> studentVideoMap = new HashMap<>();

    /*接收到视频句柄以及对应的接收到视频的时间*/
    protected Map<Integer, Long> videoHandleUpdatesMap = new ConcurrentHashMap<>();

    /*已收到首帧的视频句柄*/
    protected Hashtable<Integer, String> videoFirstFrame = new Hashtable<>();

    public void setUseOpengl(boolean useOpengl) {
        this.isUseOpengl = useOpengl;
        LogUtils.d(logType, "setOpenglSupport : " + this.isUseOpengl);
    }

    /*使用opengles 设备渲染视频*/
    private GLFrameRenderer renderer_student;

    /*使用opengles 设备渲染视频*/
    protected GLFrameRenderer renderer_teacher;

    /*使用opengles 渲染本地视频 */
    protected GLFrameRenderer renderer_local_video;

    protected GLFrameSurface localVideoFrameSurface;

    public void setLocalVideoFrameSurface(GLFrameSurface surface) throws Exception {
        if (surface == null) {
            throw new Exception("surface can't be null");
        } else if (!UIThreadCheck.isMainThread()) {
            throw new Exception("call this method on uithread");
        }
        localVideoFrameSurface = surface;
        // initFrameSurface must run before setRenderer, because GLSurfaceView rejects
        // setEGLContextClientVersion once a renderer is set.
        initFrameSurface(localVideoFrameSurface);

        renderer_local_video = new GLFrameRenderer(localVideoFrameSurface, localVideoFrameSurface.getResources().getDisplayMetrics());
        localVideoFrameSurface.setRenderer(renderer_local_video);
        // In WHEN_DIRTY mode the surface draws only when a render is requested, not continuously.
        localVideoFrameSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    protected GLFrameSurface teacherFrameSurface;

    /**
     * The -1 values guarantee that the first frame differs from the stored size and so sets the
     * renderer size.
     */
    private int oldWidth_teacher = -1;
    private int oldHeight_teacher = -1;
    private int oldWidth_LocalVideo = -1;
    private int oldHeight_LocalVideo = -1;



    /**
     * 此方法必须在uithread中调用,否则抛出异常
     * 设置使用opengles增加该接口 开发者需要调用
     *
     * @param teacherFrameSurface 视频渲染 画布
     */
    public void setTeacherFrameSurface(GLFrameSurface teacherFrameSurface) throws Exception {
        if (teacherFrameSurface == null) {
            throw new Exception("surface can't be null");
        } else if (!UIThreadCheck.isMainThread()) {
            throw new Exception("call this method on uithread");
        }
        this.teacherFrameSurface = teacherFrameSurface;
        initFrameSurface(this.teacherFrameSurface);
        // The renderer is bound to this surface and its display metrics; each call replaces the
        // previous teacher renderer without releasing it.
        renderer_teacher = new GLFrameRenderer(this.teacherFrameSurface, this.teacherFrameSurface.getResources().getDisplayMetrics());
        teacherFrameSurface.setRenderer(renderer_teacher);
        teacherFrameSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setStudentFrameSurface(GLFrameSurface surface) throws Exception {
        if (surface == null) {
            throw new Exception("surface can't be null");
        } else if (!UIThreadCheck.isMainThread()) {
            throw new Exception("call this method on uithread");
        }
        this.studentFrameSurface = surface;
        initFrameSurface(this.studentFrameSurface);
        renderer_student = new GLFrameRenderer(this.studentFrameSurface, this.studentFrameSurface.getResources().getDisplayMetrics());
        surface.setRenderer(renderer_student);
        surface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Puts the surface above other windows as a media overlay with a transparent pixel format, so
     * video can sit over other content, and keeps the GLES 2 context alive across onPause and
     * onResume.
     */
    private void initFrameSurface(GLFrameSurface frameSurface) {
        frameSurface.setZOrderOnTop(true);
        frameSurface.setZOrderMediaOverlay(true);
        frameSurface.setEGLContextClientVersion(2);
        frameSurface.setPreserveEGLContextOnPause(true);
        frameSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    protected GLFrameSurface studentFrameSurface;

    private int oldWidth_student = -1;
    private int oldHeight_student = -1;

    /*保存所有的动态布局GLFrameSurface*/
    protected HashMap<Integer, GLFrameSurface> allVideoGLSurfaceViews;

    /**
     * 处理本地视频 采集
     *
     * @param buffery 照相机采集的数据 y 分量
     * @param bufferu 照相机采集的数据 u 分量
     * @param bufferv 照相机采集的数据 v 分量
     * @param width   视频的宽
     * @param height  视频的高
     */
    private void dealLocalCameraVideo(ByteBuffer buffery, ByteBuffer bufferu, ByteBuffer bufferv, int width, int height, ByteBuffer yuvbytePixel) {
        // Frames arriving before a local surface is set, or before its renderer reports a
        // successful init, are dropped.
        if (localVideoFrameSurface == null) {
            return;
        }
        if (renderer_local_video == null) {
            return;
        }
        if (!renderer_local_video.isInitSuccess()) {
            return;
        }
        // Example: frames of 640x480, then 640x480, then 1280x720 call setWidth_Height for the
        // first (the size was -1x-1) and third frames only; update(width, height) still runs on
        // every frame.
        if (oldWidth_LocalVideo != width || oldHeight_LocalVideo != height) {
            renderer_local_video.setWidth_Height(width, height);
            LogUtils.d(logType, "dealLocalCameraVideo width: " + width + ",height : " + height);
        }
        oldWidth_LocalVideo = width;
        oldHeight_LocalVideo = height;

        renderer_local_video.update(width, height);
        renderer_local_video.update(buffery, bufferu, bufferv, yuvbytePixel);

    }

    /**
     * 处理老师视频
     *
     * @param bufferY 视频解码后的 y 分量
     * @param bufferU 视频解码后的 u 分量
     * @param bufferV 视频解码后的 v 分量
     * @param width   视频的宽
     * @param height  视频的高
     */
    private void dealVideoTeacher(ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, int width, int height, ByteBuffer yuvbytePixel) {
        //===========================TextureView 适配

        if (teacherTextureView != null && !useGLSurfaceView) {
            // In texture-view mode a missing renderer drops the frame, and the return below keeps
            // the GL surface path from being tried as a fallback.
            if (teacherTextureView != null && teacherTextureView.getRenderer() != null) {
                teacherTextureView.getRenderer().updateWidth_Height(width, height);
                teacherTextureView.getRenderer().addVideoByte(bufferY, bufferU, bufferV, yuvbytePixel);
            }
            return;
        }

        if (teacherFrameSurface == null) {
            return;
        }
        if (renderer_teacher == null) {
            return;
        }
        if (!renderer_teacher.isInitSuccess()) {
            return;
        }
        // Same size-change tracking as the local video path, using the teacher's own last width
        // and height.
        if (oldWidth_teacher != width || oldHeight_teacher != height) {
            renderer_teacher.setWidth_Height(width, height);
            LogUtils.d(logType, "dealVideoTeacher width: " + width + ",height : " + height);
        }
        oldWidth_teacher = width;
        oldHeight_teacher = height;

        renderer_teacher.update(width, height);
        renderer_teacher.update(bufferY, bufferU, bufferV, yuvbytePixel);
    }

    /**
     * Packed-buffer form: the three plane buffers are null and the renderer receives only
     * yuvbytePixel.
     */
    protected void dealVideoTeacher(ByteBuffer yuvbytePixel, int width, int height) {
        dealVideoTeacher(null, null, null, width, height, yuvbytePixel);
    }

    /**
     * Planar form: yuvbytePixel is null, so the renderer works from the three planes.
     */
    protected void dealVideoTeacher(ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, int width, int height) {
        dealVideoTeacher(bufferY, bufferU, bufferV, width, height, null);
    }

    /**
     * Same routing as dealVideoTeacher but for the student view, renderer and size fields.
     */
    protected void dealVideoStudent(ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, int width, int height, ByteBuffer yuvbytePixel) {
        //===========================TextureView 适配
        if (studentTextureView != null && !useGLSurfaceView) {
            if (studentTextureView != null && studentTextureView.getRenderer() != null) {
                studentTextureView.getRenderer().updateWidth_Height(width, height);
                studentTextureView.getRenderer().addVideoByte(bufferY, bufferU, bufferV, yuvbytePixel);
            }
            return ;
        }

        if (studentFrameSurface == null) {
            return;
        }
        if (renderer_student == null) {
            return;
        }
        if (!renderer_student.isInitSuccess()) {
            return;
        }
        if (oldWidth_student != width || oldHeight_student != height) {
            renderer_student.setWidth_Height(width, height);
            LogUtils.d(logType, "dealVideoStudent width: " + width + ",height : " + height);
        }

        oldWidth_student = width;
        oldHeight_student = height;
        renderer_student.update(width, height);
        renderer_student.update(bufferY, bufferU, bufferV, yuvbytePixel);
    }

    protected void dealVideoStudent(ByteBuffer yuvbytePixel, int width, int height) {
        dealVideoStudent(null, null, null, width, height, yuvbytePixel);
    }

    protected void dealVideoStudent(ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, int width, int height) {
        dealVideoStudent(bufferY, bufferU, bufferV, width, height, null);
    }


    protected void dealDynamicVideoRender(ByteBuffer yuvbytePixel, int width, int height, int videoHanle) {
        dealDynamicVideoRender(null, null, null, width, height, yuvbytePixel, videoHanle);

    }

    protected void dealDynamicVideoRender(ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, int width, int height, int videoHanle) {
        dealDynamicVideoRender(bufferY, bufferU, bufferV, width, height, null, videoHanle);
    }


    /**
     * 句柄 和窗口呈一一映射，将数据渲染到句柄对应的窗口上
     *
     * @param bufferY     解码后的y数据
     * @param bufferU     解码后的u数据
     * @param bufferV     解码后的v数据
     * @param width       视频画面的宽
     * @param height      视频画面的高
     * @param yuvbytePixel yuv 数据
     * @param decodeHanle 解码The handle
     */
    private void dealDynamicVideoRender(ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, int width, int height, ByteBuffer yuvbytePixel, int decodeHanle) {
        //获取到对应解码handle的画布
        GLFrameSurface renderBindingSurface;
        synchronized (allVideoGLSurfaceViews) {
            renderBindingSurface = allVideoGLSurfaceViews.get(decodeHanle);
        }
        if (renderBindingSurface == null) {
            return;
        }
        // Not checked for null: initDynamicBindingView stores the renderer on the surface before
        // the surface is put into the map.
        GLFrameRenderer render = renderBindingSurface.getOpenGLRender();
        if (!render.isInitSuccess()) {
            return;
        }
        GLFrameSurface.RenderInfo renderInfo = renderBindingSurface.getRenderInfo();

        // The last size is kept on each surface's RenderInfo, so every bound surface tracks its
        // own size; unlike the fixed views, update(width, height) runs only when the size changes.
        if (renderInfo.width != width || renderInfo.height != height) {
            render.setWidth_Height(width, height);
            renderInfo.width = width;
            renderInfo.height = height;
            render.update(width, height);
        }
        render.update(bufferY, bufferU, bufferV, yuvbytePixel);

    }


    protected void setBasecallback(BaseCallback mBaseCallback) {
        this.mBaseCallback = mBaseCallback;
    }

    protected void setPlayerViewListener(PlayerViewListener mPlayerViewListener) {
        this.mPlayerViewListener = mPlayerViewListener;
    }

    protected VideoCallback videoCallback;

    public void setVideoCallback(VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    protected void init() {
        // initVideoPlay's role lookup and getUserInfoByUid need this instance; before init runs
        // they skip their SDK work.
        sdk = DBYSDK.getInstance();        // live sdk 实例

        // Registering this object makes every DBCallback method of this class the SDK's receiver.
        sdk.setCallback(this);
        sdk.setVersion(DBYHelper.packagename + "_" + DBYHelper.mVersionName, "_2.6.0.0");
        getLogInfo("normal", "init", "context");
        LogUtils.d(logType, "init : sdk");
    }

    /***
     * 设置前置课件
     * @param preScound 前置ppt总页数
     * @param preCur  前置PPT当前页
     */
    public void setBeforePpt(int preScound, int preCur) {
        if (mPlayerViewListener != null) {
            mPlayerViewListener.setBeforePpt(preScound, preCur);
        }
    }


    /**
     * Synchronized on the player, the same lock getLogInfo uses.
     */
    protected synchronized void updateAllChatMsg(ArrayList msgContents) {
        chatModule.upateAllMsg(msgContents);
    }

    private long receiveChatNow;
    private long receiveChatLastTime = 0;

    /**
     * 将消息刷新到 ui
     */
    protected void notifyChatMsg2UI() {
        receiveChatNow = SystemClock.elapsedRealtime();
        // This throttles UI refreshes to one per chat fresh time. A message inside the window of
        // the last refresh posts one for the window's end, and receiveChatLastTime holds that time
        // until then, so later messages of the window post nothing more. With a fresh time of
        // 500 ms and messages at 0, 300 and 400 ms, refreshes run at 0 and 500 and show all three.
        // The last time starts at 0 and elapsedRealtime counts since boot, so the first message
        // posts at once.
        if (receiveChatLastTime <= receiveChatNow) {
            long refreshTime = Math.max(receiveChatNow, receiveChatLastTime + chatModule.getChatMsgFreshTime());
            // The runnable reads chatModule only when it runs, so messages merged between posting
            // and running are shown by the same refresh.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (chatMsgRefreshCallback != null) {
                        chatMsgRefreshCallback.refreshChatMsg(chatModule.getAllChatMsg());
                    }
                }
            }, refreshTime - receiveChatNow);
            receiveChatLastTime = refreshTime;
        }
    }

    /***
     * 该接口为服务器下发聊天消息
     */
    @Override
    public void showMessage(ArrayList<HashMap<String, byte[]>> msgContents, boolean is2clear) {
        if (mHandler == null) {
            return;
        }
        // With a refresh callback, messages are merged into chatModule (cleared first when
        // is2clear) and shown through the throttle; without one, the converted list goes as
        // message 64 to BaseCallback.handleContent and is2clear is not used.
        if (chatMsgRefreshCallback != null) {
            if (is2clear) {
                chatModule.clear();
            }
            updateAllChatMsg(PlayerUtils.getChatBeanArray(msgContents));
            notifyChatMsg2UI();
        } else {
            mHandler.sendMessage2Main(64, 0, 0, PlayerUtils.getChatBeanArray(msgContents));
        }
    }

    @Override
    public void statusCode(int code) {
        if (mHandler == null) {
            return;
        }
        // The listed codes are only logged. Any other code goes to handleMessage as message 9,
        // which hands it to disposeStatucode.
        switch (code) {
            case 10:
            case 200:
            case 202:
            case 300:
            case 301:
            case 400:
            case 401:
            case 100019:
            case 100020:
            case 100021:
                LogUtils.d(logType, "code " + code + "");
                break;
            default:
                mHandler.sendMessage2Main(9, code, 0, null);
                break;
        }
        // Example: codes 500, 501, 502 and 503 produce log entries for the first three only; a
        // later code 10 is counted if there is room, then resets the count to 0.
        if (appserrcount < 3) {
            appserrcount++;
            getLogInfo("normal", "statusCode", "code:" + code);
        }
        if (10 == code) {
            appserrcount = 0;
            chatModule.clear();
        }
    }

    @Override
    public void statusCode(int code, String errorMeassage) {
        statusCode(code);

        // Forwards to the analysis collector at most once per 2000 ms of wall-clock time; codes
        // inside the window are dropped, not queued. logTimeLast starts at 0, so the first code is
        // sent; at t, t+1500 and t+2100 ms the first and third go out.
        long currentTime = System.currentTimeMillis();

        if (currentTime - logTimeLast >= 2000) {
            logTimeLast = currentTime;

            if (mAnalysisCollectUtils != null) {
                mAnalysisCollectUtils.collectCodeStatusInfo(code, errorMeassage);
            }
        }

    }

    @Override
    public void clientkickOff() {
        if (mHandler != null) {
            // Message 17 reaches BaseCallback.kickoff in handleMessage.
            mHandler.sendMessage2Main(17, 0, 0, null);
            getLogInfo("normal", "clientkickOff");
        }
        LogUtils.d(logType, "clientkickOff_", "uid : ", mUuid, "roomId", roomInfoBean.getRoomId(), "userId", roomInfoBean.getUid());
    }

    /**
     * This and the empty overrides that follow are defaults that ignore the event; subclasses
     * override the ones they use.
     */
    @Override
    public void onlineUsers(int onlineUsers) {

    }

    @Override
    public void clientOnline(String uid, String clientName, int role) {

    }

    @Override
    public void clientDownHand(String uid) {

    }

    @Override
    public void clientBroadcast(HashMap<String, String> mClient) {

    }

    @Override
    public void clientCanChat(boolean isCanChat) {

    }

    /*学生开摄像头*/
    @Override
    public void requestStudentOpenCamera(String uid) {

    }

    @Override
    public void teacherStatus(boolean status, String str) {

    }

    @Override
    public void clientOffline(String uid) {

    }

    @Override
    public void setMicAuditReqCallback(boolean ispermit, int role) {

    }

    @Override
    public void initRoomActivityPolicy(HashMap<String, String> policy) {

    }

    /**
     * 课程开始时间戳
     */
    @Override
    public void startTimestampCallBack(long timestamp) {
    }


    /**
     * 课程总时长
     * @param duration   课程时长
     */
    @Override
    public void totalTimeCallBack(long duration) {
    }

    /**
     * 初始化音频播放
     *
     * @param uid in
     * @return 0
     */
    @Override
    public int initAudioPcm(String uid) {
        // Logged on every call, even when the player already exists.
        getLogInfo("normal", "initAudioPcm", "uid" + uid);
        // Only the first call creates and starts the player; later uids reuse it, and the method
        // always returns 0.
        if (ap == null) {
            ap = new AudioPlayer();
            ap.startPlayer();
        }
        LogUtils.e(logType, "initAudioPcm", "uid : ", uid, "roomId", roomInfoBean.getRoomId(), "userId", roomInfoBean.getUid());

        if (mHandler != null) {
            mHandler.sendMessage2Main(82, 0, 0, uid);
        }

        return 0;
    }

    public Object getUserInfoByUid(String uid, int role) {
        // Returns null until init has fetched the SDK instance.
        if (sdk != null)
            return sdk.getUserInfoByUid(uid, role);
        return null;
    }

    /**
     * 推送音频数据
     *
     * @param handler   id
     * @param bytes    in
     * @param dataSize in
     */
    @Override
    public int pushPcmData(int handler, byte[] bytes, int dataSize) {
        // handler and dataSize are not used: the whole array goes to the shared player, and 0 is
        // returned when no player exists.
        int ret = 0;
        if (ap != null) {
            ret = ap.addAudioData(bytes);
        }
        return ret;
    }

    @Override
    public String initRecordPcm() {
        return "";
    }

    /**
     * 关闭
     *
     * @param handler in
     */
    @Override
    public void destroyPcmPlayer(int handler) {
        getLogInfo("normal", "destroyPcmPlayer", "handle:" + handler);
        LogUtils.e(logType, "AudioPlayer destroyPcmPlayer :" + System.currentTimeMillis() + ",handle : " + handler);
        // Stops the shared player whatever handle is passed; ap is not set to null here.
        if (ap != null) {
            ap.stopPlayer();
        }
    }

    @Override
    public void destroyRecordPcm() {

    }

    /**
     * 判断缓存
     * 检测是否存在缓存句柄, 若存在直接返回, 不存在则返回-1;
     *
     * @param useViewBind 是否绑定界面
     * @param uid
     * @return 句柄号或者-1;
     */
    private int checkVideoCache(boolean useViewBind, String uid) {
        // Binding mode searches the bound surfaces by uid; otherwise the teacher map is checked
        // before the student map. Example: an id mapped to handle 3 in studentVideoMap returns 3,
        // and an unknown id returns -1.
        if (useViewBind) {
            //检测是否已有窗口渲染该uid的视频
            int findHandleId = getVideoHandle(uid);
            return findHandleId;
        } else {
            if (teacherVideoMap.containsKey(uid)) {
                LogUtils.d(logType, "VideoPlayer initVideoPlay teacher  cache : " + String.valueOf(teacherVideoMap.get(uid)));
                return Integer.valueOf(teacherVideoMap.get(uid));
            }
            if (studentVideoMap.containsKey(uid)) {
                LogUtils.d(logType, "VideoPlayer initVideoPlay student cache : " + String.valueOf(studentVideoMap.get(uid)));
                return Integer.valueOf(studentVideoMap.get(uid));
            }
        }
        return -1;
    }

    private void initDynamicBindingView(final GLFrameSurface frameSurface, int decodeHanle, String uid, int roleType) {

        // Same GL setup as the fixed surfaces, done before setRenderer for the same reason.
        initFrameSurface(frameSurface);

        GLFrameRenderer render = new GLFrameRenderer(frameSurface, frameSurface.getResources().getDisplayMetrics());

        frameSurface.setRenderer(render);
        frameSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // RenderInfo holds the handle, uid and role that getVideoHandle and
        // getVideoGLFrameSurfaceByHandle search, and the last frame size used by
        // dealDynamicVideoRender.
        frameSurface.setRenderInfo(new GLFrameSurface.RenderInfo(decodeHanle, uid, roleType));
        // Stored on the surface so dealDynamicVideoRender and the release paths can reach the
        // renderer from the map alone.
        frameSurface.setOpenGLRender(render);
    }

    /**
     * 从以"-"分隔的uid中取出用户uid
     */
    private String getUid(String uid) {
        // Examples: "abc" returns "abc"; "a-b-video" has three parts and contains "video", so it
        // returns "b"; "123-4" returns "123"; "video-1" has only two parts and is returned whole.
        if (!uid.contains("-")) return uid;
        String[] split = uid.split("-");
        if (split != null) {

            if (uid.contains("video")) {

                if (split.length >= 3) {
                    return split[1];
                }

            } else {
                if (split.length >= 2) {
                    return split[0];
                }
            }
        }
        return uid;
    }


    /**
     * 初始化播放器
     *
     * @param id in
     * @return handler
     */
    @Override
    public int initVideoPlay(final String id) {
        // An empty id gets -1 and uses no handle.
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        boolean useViewBind = isUsedVideoViewBind();
        int videoCacheHandle = checkVideoCache(useViewBind, id);
        // 若存在缓存handle 直接返回
        if (videoCacheHandle != -1) {

            videoFirstFrame.clear();
            return videoCacheHandle;
        }
        // The counter moves before the SDK check, so a handle is used and returned even when sdk
        // is null and nothing is mapped.
        videoCount++;
        if (sdk != null) {
            // The role comes from the id after getUid strips it, but the maps and bindings store
            // the full id.
            int role = sdk.getRoleByUid(getUid(id), isLive);
            final int roleType = role;
            videoFirstFrame.clear();
            if (useViewBind) {
                // Captured now because videoCount may move on before the posted runnable runs.
                final int bindHandle = videoCount;
                // The binding is posted and the handle is returned at once, so frames for this
                // handle are dropped by dealDynamicVideoRender until the runnable has put the
                // surface into the map.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        GLFrameSurface frameSurface = null;
                        if (videoRenderViewBind != null) {
                            frameSurface = videoRenderViewBind.bindVideoView(id, bindHandle, roleType);
                        }

                        if (frameSurface == null) {
                            // Thrown from the posted runnable on the handler's thread, not from
                            // initVideoPlay.
                            throw new IllegalArgumentException("bindVideoView get null");
                        }
                        //初始化
                        initDynamicBindingView(frameSurface, bindHandle, id, roleType);
                        if (allVideoGLSurfaceViews != null) {
                            synchronized (allVideoGLSurfaceViews) {
                                allVideoGLSurfaceViews.put(bindHandle, frameSurface);
                            }
                        }
                        LogUtils.d(logType, "VideoPlayer initVideoPlay role : " + roleType + ",handle : " + bindHandle + ",uid:" + id);

                    }
                });
            } else {
                videoFirstFrame.clear();
                // Role 1 goes to the teacher map and role 2 to the student map; any other role
                // gets a handle with no mapping, so pushVideoDatabuffer ignores its frames.
                if (roleType == 1) {
                    teacherVideoMap.put(id, videoCount);
                    showVideo(1, videoCount);    /*老师*/
                    LogUtils.d(logType, "VideoPlayer initVideoPlay teacher new : " + videoCount + ",uid:" + id);
                } else if (roleType == 2) {
                    studentVideoMap.put(id, videoCount);
                    showVideo(2, videoCount); /*学生*/
                    LogUtils.d(logType, "VideoPlayer initVideoPlay student new : " + videoCount + ",uid:" + id);
                }
            }
        }

        return videoCount;
    }

    /**
     * Compares RenderInfo.renderHandle rather than the key; the two hold the same value because
     * both come from bindHandle. Returns null before the binding runnable has run.
     */
    public GLFrameSurface getVideoGLFrameSurfaceByHandle(int handle) {
        synchronized (allVideoGLSurfaceViews) {
            for (int key : allVideoGLSurfaceViews.keySet()) {
                GLFrameSurface frameSurface = allVideoGLSurfaceViews.get(key);
                if (handle == frameSurface.getRenderInfo().renderHandle) {
                    return frameSurface;
                }
            }
        }
        return null;
    }

    protected boolean isUsedVideoViewBind() {
        return videoRenderViewBind != null;
    }

    /**
     * 获取视频句柄
     */
    private int getVideoHandle(String uid) {
        int ht = -1;
        if (TextUtils.isEmpty(uid)) {
            return ht;
        }
        synchronized (allVideoGLSurfaceViews) {
            for (int key : allVideoGLSurfaceViews.keySet()) {
                GLFrameSurface frameSurface = allVideoGLSurfaceViews.get(key);
                String uidcache = frameSurface.getRenderInfo().uid;
                if (uid.equals(uidcache)) {
                    ht = key;
                    LogUtils.d(logType, "VideoPlayer initVideoPlay  cache uid: " + uidcache + ",roleType :" + frameSurface.getRenderInfo().roleType);
                    return ht;
                }
            }
        }
        return ht;
    }

    /**
     * 显示对应角色或句柄的视频窗口
     **/
    private void showVideo(final int role, int handler) {

        // Without a VideoCallback nothing is shown, in either mode.
        if (videoCallback == null) {
            return;
        }
        // Frame callbacks call this on every frame, so the visibility checks further down keep the
        // common case to a few comparisons.
        if (!isUsedVideoViewBind()) {

            showVideoWhenNormalWay(role);
        } else {
            if (videoRenderViewBind != null) {
                // In binding mode the surface is looked up by handle and may be null if the
                // binding has not run yet.
                videoRenderViewBind.showBindVideo(getVideoGLFrameSurfaceByHandle(handler));
            }
        }
    }

    private void showVideoWhenNormalWay(int role) {
        boolean isUseSurfaceViewTeacher;
        boolean isUseSurfaceViewStudent;
        isUseSurfaceViewTeacher = teacherFrameSurface != null;

        isUseSurfaceViewStudent = studentFrameSurface != null;
        // Role 1 picks the teacher view and any other role picks the student view; the GL surface
        // is preferred whenever the matching frame surface was set.
        boolean isUseSurfaceView = role == 1 ? isUseSurfaceViewTeacher : isUseSurfaceViewStudent;
        if (isUseSurfaceView) {
            showVideoWhenNormalWayWithGLSurfaceView(role);
        } else {
            showVideoWhenNormalWayWithGLTextureView(role);
        }
    }

    private void showVideoWhenNormalWayWithGLSurfaceView(final int role) {

        // No show is posted while the view is already VISIBLE or missing. Visibility is not
        // changed here, so a show is posted for each frame until the view becomes VISIBLE.
        if (role == 1 && teacherFrameSurface != null && teacherFrameSurface.getVisibility() == View.VISIBLE) {
            return;
        }
        if (role == 1 && teacherFrameSurface == null) {
            return;
        }
        if (role == 2 && studentFrameSurface != null && studentFrameSurface.getVisibility() == View.VISIBLE) {
            return;
        }
        if (role == 2 && studentFrameSurface == null) {
            return;
        }
        performShowVideoView(role);
    }

    private void showVideoWhenNormalWayWithGLTextureView(final int role) {
        if (role == 1 && teacherTextureView != null && teacherTextureView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (role == 1 && teacherTextureView == null) {
            return;
        }

        if (role == 2 && studentTextureView  != null && studentTextureView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (role == 2 && studentTextureView == null) {
            return;
        }

        performShowVideoView(role);
    }

    /**
     * Runs the callback through mHandler and clears videoFirstFrame first, so the next frame of
     * each handle fires a fresh first-frame callback after the view is shown.
     */
    private void performShowVideoView(final int role) {
        if (null != mHandler) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    videoFirstFrame.clear();
                    if (videoCallback != null) {
                        videoCallback.showvideo(role);
                    }
                }
            });
        }
    }


    /***
     * 销毁播放器
     *
     * @param handler
     */
    @Override
    public void destroyVideoPlayer(int handler) {
        if (isUsedVideoViewBind()) {
            videoFirstFrame.clear();
            // Removing the timestamp first means the map no longer reports this handle as updated.
            videoHandleUpdatesMap.remove(handler);
            if (videoRenderViewBind != null) {
                GLFrameSurface hideSurface;
                synchronized (allVideoGLSurfaceViews) {
                    hideSurface = this.allVideoGLSurfaceViews.get(handler);
                }
                videoRenderViewBind.hideBindVideo(hideSurface);
            }
            /*此句需在hideBindVideo 后面，渲染时只判断allVideoGLSurfaceViews里有无该项*/
            if (allVideoGLSurfaceViews != null) {
                GLFrameSurface removedSurface;
                synchronized (allVideoGLSurfaceViews) {
                    removedSurface = allVideoGLSurfaceViews.remove(handler);
                }
                if (removedSurface != null) {
                    removedSurface.getOpenGLRender().releaseFinal();
                }
            }
        } else {
            videoFirstFrame.clear();
            videoHandleUpdatesMap.remove(handler);
            // Non-binding mode removes the first id mapped to this handle and calls release, not
            // releaseFinal, so the fixed renderer stays usable for the next handle.
            if (teacherVideoMap != null && teacherVideoMap.containsValue(handler)) {

                Iterator<String> iterator = teacherVideoMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // The Integer value is unboxed for the comparison, so this compares numbers
                    // rather than object identity.
                    if (teacherVideoMap.get(key) == handler) {
                        iterator.remove();
                        break;
                    }
                }

                if (renderer_teacher != null) {
                    renderer_teacher.release();
                }

            }
            if (studentVideoMap != null && studentVideoMap.containsValue(handler)) {

                Iterator<String> iterator = studentVideoMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (studentVideoMap.get(key) == handler) {
                        iterator.remove();
                        break;
                    }
                }

                if (renderer_student != null) {
                    renderer_student.release();
                }
            }
        }
        getLogInfo("normal", "destroyVideoPlayer", "handle:" + handler);
        LogUtils.d(logType, "destroyVideoPlayer : " + handler);
    }

    @Override
    public void destoryVideoRecord() {
    }

    /**
     * 每当有一个新的ppt进入 初始化产生一次回调
     *
     * @param uuid   doc uuid
     * @param scound Total number of pages
     * @param cur    Current page
     */
    @Override
    public void initPPT(String uuid, int scound, int cur) {
        if (mHandler != null) {
            // Message 4 carries the page count in arg1, the current page in arg2 and the document
            // id in obj.
            mHandler.sendMessage2Main(4, scound, cur, uuid);
            getLogInfo("normal", "initPPT", "uuid:" + uuid, "slideCount:" + scound, "pageID:" + cur);
        }
    }

    /**
     * 画线
     */
    @Override
    public void drawLine(HashMap<String, String> mPoints) {
        if (mHandler == null) {
            return;
        }
        if (mPoints == null) {
            return;
        }
        // The clone lets LINECOLOR be removed without changing the caller's map, so only points
        // reach getDrawPoints.
        HashMap<String, String> hashMap = (HashMap<String, String>) mPoints.clone();
        int color = Color.RED;
        if (hashMap.containsKey("LINECOLOR")) {
            String colors = hashMap.get("LINECOLOR");
            // Example: "0xFF0000" becomes "#FF0000". Color.parseColor throws
            // IllegalArgumentException for text it cannot parse, and that exception leaves this
            // callback.
            color = Color.parseColor("#" + colors.replace("0x", ""));
            hashMap.remove("LINECOLOR");
        }
        ArrayList<DrawPointBean> pointBeans = CommonUtils.getDrawPoints(hashMap);
        // The colour travels in arg1 and the points in obj, for presentationDrawLine.
        mHandler.sendMessage2Main(5, color, 0, pointBeans);
    }

    /**
     * 清除课件
     */
    @Override
    public void presentationClean() {
        if (mHandler != null) {
            mHandler.sendMessage2Main(7, 0, 0, null);
        }
    }

    @Override
    public void presentationOff() {
    }

    /***
     * 跳转到相应页面
     */
    @Override
    public void pptSlideChange(int page) {
        if (mHandler != null) {
            // Message 6 redraws page arg1 of the document last announced by initPPT, passing false
            // where initPPT's refresh passes true.
            mHandler.sendMessage2Main(6, page, 0, null);
            getLogInfo("normal", "pptSlideChange", "pageID:" + page);
        }
    }

    /***
     * 课件输入文本
     *
     * @param string
     */
    @Override
    public void drawText(DrawTextBean string) {
        if (mHandler != null) {
            mHandler.sendMessage2Main(8, 0, 0, string);
        }
    }

    @Override
    public void presentationSlideScroll(double persentTop) {
        if (mHandler != null) {
            // The double is boxed into obj and cast back to Double in handleMessage.
            mHandler.sendMessage2Main(32, 0, 0, persentTop);
        }
    }

    public void clear() {
        // Resets only the audio handle field; players, maps and views are not touched.
        audioHandler = 0;
    }

    protected void release() {
        // Media goes first, while renderers and maps still exist.
        releaseMedia();
        if (chatModule != null) {
            chatModule.clear();
        }

        // tempLineInfo is static on DBYSDK, so this clears it for every player in the process.
        DBYSDK.tempLineInfo.clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            // Once mHandler is null, later SDK callbacks that check it return early instead of
            // posting to a destroyed handler.
            mHandler.destory();
            mHandler = null;
        }
        setPlayerViewListener(null);
        if (mPlayerViewListener != null) {
            mPlayerViewListener = null;
        }
        clearrcyThread();
        if (teacherTextureView != null) {
            teacherTextureView.release();
        }
        if (studentTextureView != null) {
            studentTextureView.release();
        }
        // AvDownAnalysis is a process-wide singleton, so its release affects any other player
        // using it.
        AvDownAnalysis.getInstance().release();
    }

    /**
     * The fixed renderers are finally released and set to null, so frames that arrive later stop
     * at the null checks. Bound renderers are finally released, but their surfaces stay in
     * allVideoGLSurfaceViews.
     */
    protected void releaseMedia() { // 释放音频播放器与视频渲染

        if (ap != null) {
            ap.stopPlayer();
        }

        teacherVideoMap.clear();
        studentVideoMap.clear();

        if (renderer_teacher != null) {
            renderer_teacher.releaseFinal();
            renderer_teacher = null;
        }
        if (renderer_student != null) {
            renderer_student.releaseFinal();
            renderer_student = null;
        }
        if (allVideoGLSurfaceViews != null) {
            synchronized (allVideoGLSurfaceViews) {
                for (GLFrameSurface frameSurface : allVideoGLSurfaceViews.values()) {
                    frameSurface.getOpenGLRender().releaseFinal();
                }
            }
        }
    }

    /**
     * 本地视频数据回调
     *
     * @param handler       视频句柄
     * @param bufferY       Y数据·分量
     * @param bufferU       U数据·分量
     * @param bufferV       V数据·分量
     * @param width         视频宽
     * @param height        视频高
     */
    @Override
    public void pushLocalVideoDatabuffer(int handler, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, int delay, int width, int height) {
        // The handle and delay are not used; every local frame goes to the single local surface.
        dealLocalCameraVideo(bufferY, bufferU, bufferV, width, height, null);
    }

    @Override
    public String initVideoRecord() {

        // Answers the SDK with the room user's uid as the record id.
        return roomInfoBean.getUid();
    }

    @Override
    public void pushVideoDatabuffer(int handler, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, int delay, int width, int height) {
        // isSupportOpengles20 starts false and is not set in this class, so a subclass must set it
        // or every planar frame is dropped, texture-view frames included.
        if (isSupportOpengles20 && isUseOpengl) {

            if (isUsedVideoViewBind()) {
                // Binding mode always shows with role 1, fires no first-frame callback, and
                // reports media time for every handle when not live.
                showVideo(1, handler);
                if(!isLive){
                    AvDownAnalysis.getInstance().sendMediaTime(false,pathPreURL,handler);
                }
                dealDynamicVideoRender(bufferY, bufferU, bufferV, width, height, handler);

            } else {
                // Handles are found by value in the teacher map and then the student map; a handle
                // in neither is not rendered but still gets a timestamp below.
                if (teacherVideoMap.containsValue(handler)) {

                    showVideo(1, handler);
                    if(!isLive){
                        AvDownAnalysis.getInstance().sendMediaTime(false,pathPreURL,handler);
                    }
                    dealVideoTeacher(bufferY, bufferU, bufferV, width, height);
                    dealReceiveVideoFirstFrame(1,handler);
                } else if (studentVideoMap.containsValue(handler)) {

                    showVideo(2, handler);
                    dealVideoStudent(bufferY, bufferU, bufferV, width, height);
                    dealReceiveVideoFirstFrame(2,handler);
                }
            }
            videoHandleUpdatesMap.put(handler,System.currentTimeMillis());
        }
    }

    public void setFirstVideoFrameCallback(FirstVideoFrameCallback firstVideoFrameCallback) {
        this.firstVideoFrameCallback = firstVideoFrameCallback;
    }


    private void dealReceiveVideoFirstFrame(int role,int handle) {
        // Example: the first frame of handle 2 stores the marker and fires
        // receiveVideoFirstFrame(role, 2); later frames find the marker and do nothing until
        // videoFirstFrame is cleared.
        String exit = videoFirstFrame.get(handle);

        if(TextUtils.isEmpty(exit)){
            videoFirstFrame.put(handle,"exist");
            if (firstVideoFrameCallback != null) {
                firstVideoFrameCallback.receiveVideoFirstFrame(role,handle);
            }
        }
    }




    @Override
    @Deprecated
    public void pushVideoDatabuffer(int handler, ByteBuffer yuvbytePixel, int delay, int width, int height) {
        // Unlike the planar form, this path has no OpenGL flag check, no first-frame callback and
        // no media-time report.
        if (isUsedVideoViewBind()) {
            showVideo(1, handler);
            dealDynamicVideoRender(yuvbytePixel, width, height, handler);

        } else {
            if (teacherVideoMap.containsValue(handler)) {

                showVideo(1, handler);

                dealVideoTeacher(yuvbytePixel, width, height);

            } else if (studentVideoMap.containsValue(handler)) {

                showVideo(2, handler);
                dealVideoStudent(yuvbytePixel, width, height);

            }
        }
        videoHandleUpdatesMap.put(handler,System.currentTimeMillis());
    }

    @Override
    public void durationCallBack(long l) {

    }

    @Override
    public void playEndCallBack() {

    }


    /**
     * hander回调
     *
     * @param msg md
     */

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // Dispatches the message numbers posted by the callbacks: 17 kickoff, 4 new document, 7
        // clean, 5 line, 32 scroll, 8 text, 64 raw chat, 6 page change, 150 enter-room result, 9
        // status code. Other numbers are ignored.
        switch (msg.what) {
            case 17:
                if (mBaseCallback != null) {
                    mBaseCallback.kickoff();
                }
                break;
            case 4:
                // Kept so that later page changes (message 6), which carry no document id, refresh
                // the same document.
                mUuid = (String) msg.obj;
                LogUtils.d(logType, "mUuid:" + mUuid);
                if (mPlayerViewListener != null) {
                    mPlayerViewListener.presentationClean();
                    // arg2 is the current page and arg1 the page count, so pptMessage receives the
                    // current page first.
                    mPlayerViewListener.refreshPPT((String) msg.obj, msg.arg2, true);
                }
                if (mBaseCallback != null) {
                    mBaseCallback.pptMessage(msg.arg2, msg.arg1);
                }
                break;
            case 7:
                if (mPlayerViewListener != null)
                    mPlayerViewListener.presentationClean();
                break;
            case 5:
                if (mPlayerViewListener != null) {
                    mPlayerViewListener.presentationDrawLine((ArrayList) msg.obj, msg.arg1);
                }
                break;
            case 32:
                if (mPlayerViewListener != null) {
                    mPlayerViewListener.pptScroll((Double) msg.obj);
                }
                break;
            case 8:
                if (mPlayerViewListener != null) {
                    mPlayerViewListener.presentationDrawText((DrawTextBean) msg.obj);
                }
                break;
            case 64:
                if (mBaseCallback != null) {
                    mBaseCallback.handleContent((ArrayList) msg.obj);
                }
                break;
            case 6:
                if (mPlayerViewListener != null) {
                    mPlayerViewListener.presentationClean();
                    mPlayerViewListener.refreshPPT(mUuid, msg.arg1, false);
                }
                break;
            case 150:
                // startDBYSuccess and connected run whatever arg1 is; only arg1 == 0 counts as
                // entering the room, and any other value is passed to enterRoomFailed.
                startDBYSuccess();
                mBaseCallback.connected();
                mBaseCallback.statusCode(150, msg.arg1 + "");
                if (msg.arg1 == 0) {
                    if (enterRoomResultCallback != null) {
                        enterRoomResultCallback.enterRoomSuccess();
                    }
                } else {
                    if (enterRoomResultCallback != null) {
                        enterRoomResultCallback.enterRoomFailed(msg.arg1);
                    }
                }
                break;
            case 9:
                disposeStatucode(msg.arg1);
                break;
        }
    }

    /**
     * Subclass hook called when message 150 arrives and when disposeStatucode handles code 0.
     */
    protected abstract void startDBYSuccess();

    private long logTimeLast = 0;

    /**
     * The varargs are copied into a new list. With no extra arguments the bean's argv is left
     * unset and the bean is still appended.
     */
    protected synchronized void getLogInfo(String type, String methodname, String... argv) {
        MessageBean messageBean = new MessageBean();
        messageBean.setLogType(type);
        messageBean.setMethodName(methodname);
        if (argv != null && argv.length > 0) {
            List<String> strings = new ArrayList<>();
            for (int i = 0, len = argv.length; i < len; i++) {
                strings.add(i, argv[i]);
            }
            messageBean.setArgv(strings);
        }
        if (logMessageBeanList != null) {
            logMessageBeanList.add(messageBean);
        }
    }

    protected AnalysisCollectUtils mAnalysisCollectUtils;

    protected void initAnalysisCollectUtils() {
        // Needs sdk from init and a non-null roomInfoBean; the SDK's room and user ids overwrite
        // those in the bean.
        String apsUid = sdk.getApiUid();
        roomInfoBean.setRoomId(sdk.getRoomId());
        roomInfoBean.setUid(sdk.getUid());
        // Built only once, so the course start time is that of the first call; later calls reuse
        // it and only share it again below.
        if (mAnalysisCollectUtils == null) {
            mAnalysisCollectUtils = new AnalysisCollectUtils.Builder()
                    .setCourseStartTime(System.currentTimeMillis())
                    .setSysId(roomInfoBean.getUid())
                    .setRoomId(roomInfoBean.getRoomId())
                    .setRole(roomInfoBean.getRoleType())
                    .setLive(true)
                    .setCourseType(roomInfoBean.isRoomType1vN() ? "1vn" : "1v1")
                    .setApiId(apsUid)
                    .build();
        }
        initAnysis();
    }

    protected void initAnysis() {
        // Passes the same collector to the image loader and the download analysis singletons, so
        // their reports go through this player's collector.
        ImageLoader.getinstance().setAnalysisCollectUtils(mAnalysisCollectUtils);
        AvDownAnalysis.getInstance().setAnalysisCollectUtils(mAnalysisCollectUtils);
    }

    /**
     * Returns false only when no BaseCallback is set and true on every other path. Code -1 reaches
     * here through statusCode, because -1 is not on the list that statusCode only logs.
     */
    protected boolean disposeStatucode(int code) {
        if (mBaseCallback == null) {
            return false;
        }
        switch (code) {
            case 0: {
                startDBYSuccess();
                mBaseCallback.connected();
                LogUtils.d(logType, "connect success roomId :" + roomInfoBean.getRoomId() + ",userId :" + roomInfoBean.getUid());
                break;
            }
            case -1: {
                mBaseCallback.connectFail("连接超时");
                LogUtils.d(logType, "connectFail 连接超时");
                break;
            }
            // These codes all report a failure to load course information, with the code in the
            // text.
            case 302:
            case 10000:
            case 900:
            case 901:
            case 902:
            case 903:
            {
                mBaseCallback.connectFail("获取课程信息失败(code=" + code + ")");
                LogUtils.d(logType, "AUTHN " + code);
            }
            break;
            case 104:
            case 204: {
                mBaseCallback.statusCode(code, "音视频链接超时");
                LogUtils.d(logType, "音视频读包超时code ：" + code);
                break;
            }
            case 10003: {
                mBaseCallback.connectFail("课程已结束");
                LogUtils.d(logType, "课程已结束");
                return true;
            }
            case 10001: {
                mBaseCallback.connectFail("课程未开始");
                LogUtils.d(logType, "课程未开始");
                return true;
            }
            case 300013: {

                mBaseCallback.statusCode(code, "URL协议与设置的协议不符,不能成功进入教室！");
                return true;

            }
            // Clears the app's chat through handleClearChat and also cleans the courseware view.
            case 12: // 服务器 聊天信息重连
                mBaseCallback.handleClearChat();
                if (mPlayerViewListener != null) {
                    mPlayerViewListener.presentationClean();
                }
                LogUtils.d(logType, "APPS_RECONNECT ");
                break;
            case 15: /*网络及其差*/ {

                mBaseCallback.statusCode(code, "net work is very bad");
                break;
            }
            case 13: {
                mBaseCallback.statusCode(code, "");
                LogUtils.d(logType, "APPS_NO_CLIENTONLINE 没有收到online消息");
                break;
            }
            // Code 14 is ignored on purpose, with no callback and no log.
            case 14: {
                break;
            }
            default:
                mBaseCallback.statusCode(code, "");
                LogUtils.d(logType, "disposeStatucode " + code);
                break;
        }
        return true;
    }

    protected void initRender(final int role) {
        // Only posts when the view for the role exists and is not yet VISIBLE; the runnable checks
        // for null again because the surface field may have changed by the time it runs.
        if (role == 1 && teacherFrameSurface != null && teacherFrameSurface.getVisibility() != View.VISIBLE) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (teacherFrameSurface != null) {

                        teacherFrameSurface.setVisibility(View.VISIBLE);
                    }

                }
            });


        } else if (role == 2 && studentFrameSurface != null && studentFrameSurface.getVisibility() != View.VISIBLE) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (studentFrameSurface != null)

                        studentFrameSurface.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    protected boolean checkURLLegality(String url) {
        // Legal when the URL's use of https matches the SDK's https setting; for example, a URL
        // containing "https" while isUseHttpsProtocol is false gives false. The check looks for
        // the substring anywhere in the URL.
        boolean isNecessaryOpenSSL = url.contains("https");
        boolean isSDKNeedEnableSSL = DBYHelper.getInstance().isUseHttpsProtocol();
        boolean isLegality = (isNecessaryOpenSSL && isSDKNeedEnableSSL) || (!isNecessaryOpenSSL && !isSDKNeedEnableSSL);
        return isLegality;
    }

    public ChatModule getChatModule() {
        return chatModule;
    }

    protected HandlerThread mAsyThread;
    protected Handler mChildHandler;
    private BaseAsyCalback mAsyCalback;

    protected void initThreadHandle() {
        // Messages sent to mChildHandler are handled on this thread by mAsyCalback, away from the
        // main thread.
        mAsyThread = new HandlerThread("javacallcpp");
        mAsyThread.start();

        mAsyCalback = getAsycallback();
        // The base callback consumes every message and does nothing; subclasses provide real work
        // by overriding getAsycallback.
        mChildHandler = new Handler(mAsyThread.getLooper(), mAsyCalback);

    }


    protected void clearEventsInQ() {

        if (mChildHandler != null) {
            mChildHandler.removeCallbacksAndMessages(null);
        }
        // Pending messages are dropped and a fresh handler is built on the same looper, which
        // requires mAsyThread to still exist, so this works only before release.
        mChildHandler = new Handler(mAsyThread.getLooper(), mAsyCalback);
    }

    protected BaseAsyCalback getAsycallback() {
        return new BaseAsyCalback();
    }

    public class BaseAsyCalback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Returning true marks every message as handled.
            return true;
        }
    }

    private void clearrcyThread() {

        if (mAsyCalback != null) {

            mAsyCalback = null;
        }
        if (mAsyThread != null) {

            // quitSafely, available from API 18, lets messages already due finish; quit drops all
            // pending messages at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mAsyThread.quitSafely();
            } else {
                mAsyThread.quit();
            }
            mAsyThread = null;
        }
        if (mChildHandler != null) {
            mChildHandler.removeCallbacksAndMessages(null);
            // With the handler set to null, both send methods become no-ops after release.
            mChildHandler = null;
        }

    }


    protected void sendAsyThreadMessage(int what, int arg1, int arg2, Object obj) {
        if (mChildHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            // Coalesces by message number: any pending message with the same what, including one
            // queued by the delayed variant, is removed first, so only the latest one stays
            // queued.
            mChildHandler.removeMessages(what);
            mChildHandler.sendMessage(msg);
        }
    }

    protected void sendAsyThreadMessageDelay(int what, int arg1, int arg2, Object obj, int ms) {
        if (mChildHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            // Does not coalesce, so repeated calls queue several messages with the same what until
            // an immediate send removes them.
            mChildHandler.sendMessageDelayed(msg, ms);
        }
    }
}
