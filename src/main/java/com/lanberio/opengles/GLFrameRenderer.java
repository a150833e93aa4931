/*
 * Feeds decoded video frames to a GLSurfaceView. The producer calls update(w, h) to set the frame
 * size and update(y, u, v, rgb) to copy each frame into fresh arrays, queue it and request a
 * render; on the GL thread onDrawFrame polls that queue and hands the planes to prog to upload and
 * draw. The last drawn frame is kept so it can be redrawn when nothing new is queued or the
 * surface changes. The constructor flag fixes the mode: YUV uses the three plane buffers, RGB only
 * rgbBuffer.
 */
package com.lanberio.opengles;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.View;

import com.lanberio.callback.OpenglSupport;
import com.lanberio.util.log.LogUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLFrameRenderer implements GLSurfaceView.Renderer {
    private GLSurfaceView mTargetSurface;
    /**
     * Chosen once in the constructor by useRGB; its init state gates every frame update.
     */
    private GLProgramBase prog;

    private int mVideoWidth, mVideoHeight;
    private int mScreenWidth, mScreenHeight;
    private boolean useRGB;
    /**
     * Hand-off between the frame producer and the GL thread; ConcurrentLinkedQueue is unbounded,
     * so the size check in update is the only limit.
     */
    private ConcurrentLinkedQueue<VideoBean> byteBuffersQueue;

    private int olddatalength = 0;
    private int olddatalengthY = 0;
    private int olddatalengthU = 0;
    private int olddatalengthV = 0;
    /**
     * These arrays hold the most recently copied frame. A new array is allocated on every update,
     * so each queued VideoBean and lastVideoFrame wrap their own bytes.
     */
    private byte[] rgbBytes, yBytes, vBytes, uBytes;
    //记住最后渲染的一帧,主要用于surface变化时恢复最后一帧
    private VideoBean lastVideoFrame;
    //最多存放20帧
    private final int MAX_STORE_FRAMES = 20;

    public GLFrameRenderer(GLSurfaceView surface, DisplayMetrics dm) {
        this(surface, dm, false);
    }

    public GLFrameRenderer(GLSurfaceView surface, DisplayMetrics dm, boolean useRGB) {
        this.mTargetSurface = surface;
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        this.useRGB = useRGB;
        this.byteBuffersQueue = new ConcurrentLinkedQueue<>();
        if (useRGB == false) {
            prog = new GLProgram(0);
        } else {
            prog = new GLprogramRGB(0);
        }
    }

    public void setOpenglSupport(OpenglSupport openglSupport) {
        prog.setOpenglSupport(openglSupport);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        LogUtils.d("TYPE_REMOTE_VIDEO : ", "GLFrameRenderer :: onSurfaceCreated");
        // A new surface starts with an empty queue and no last frame, then prog is released and
        // rebuilt on this GL thread.
        release();
        prog.release();
        prog.buildProgram();
        LogUtils.d("TYPE_REMOTE_VIDEO : ", "GLFrameRenderer :: buildProgram done");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        LogUtils.d("TYPE_REMOTE_VIDEO : ", "GLFrameRenderer :: onSurfaceChanged: width: " + width + ",height : " + height);
        renderLastFrame(width, height);
    }

    public void setWidth_Height(int width, int height) {
        // GLES20 calls act on the current GL context, so this only takes effect when called on the
        // render thread.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        if (this.useRGB) {
            //如果是rgb数据
            VideoBean videoBean = byteBuffersQueue.poll();
            if (videoBean == null) {
                videoBean = lastVideoFrame;
            } else {
                lastVideoFrame = videoBean;
            }
            if (videoBean != null && videoBean.rgbBuffer != null) {
                // Rewinds the buffer so redrawing lastVideoFrame reads from the start again.
                videoBean.rgbBuffer.position(0);
                GLES20.glClearColor(0, 0, 0, 1);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                prog.buildTextures(videoBean.rgbBuffer, videoBean.width, videoBean.height);
                prog.drawFrame();
            }

        } else {
            if (byteBuffersQueue != null && byteBuffersQueue.size() > 0) {
                // The bound is re-read after every poll, so with 4 queued frames two are drawn in
                // this call and two remain; each drawFrame clears first, so only the last one
                // drawn shows.
                for (int i = 0; i < byteBuffersQueue.size(); i++) {
                    VideoBean byteBuffers1 = byteBuffersQueue.poll();
                    if (byteBuffers1 == null) {
                        byteBuffers1 = lastVideoFrame;
                    } else {
                        lastVideoFrame = byteBuffers1;
                    }
                    drawFrame(byteBuffers1);
                }
            } else {
                //渲染最后一帧
                drawFrame(lastVideoFrame);
            }
        }
    }

    private void drawFrame(VideoBean byteBuffers) {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The clear runs first, so a missing frame or Y plane leaves a black screen.
        if (byteBuffers == null || byteBuffers.yBuffer == null) {
            return;
        }
        if (prog != null) {
            prog.buildTextures(byteBuffers.yBuffer, byteBuffers.uBuffer, byteBuffers.vBuffer, byteBuffers.width, byteBuffers.height);
            prog.drawFrame();
        }
    }

    /**
     * 更新视频分辨率
     *
     * @param w
     * @param h
     */
    public void update(int w, int h) {
        // Zero or negative sizes are ignored. On a real change the stored size is replaced and
        // queued frames are dropped, since each frame carries the size that was current when it
        // was queued.
        if (w > 0 && h > 0) {
            if (this.mVideoWidth != w || this.mVideoHeight != h) {
                if (this.mScreenWidth > 0 && this.mScreenHeight > 0) {
                    prog.createBuffers();
                }
                if (w != this.mVideoWidth || h != this.mVideoHeight) {
                    this.mVideoWidth = w;
                    this.mVideoHeight = h;
                    byteBuffersQueue.clear();
                }
            }
        }
    }

    /**
     * 更新视频帧数据
     *
     * @param yBuffer
     * @param uBuffer
     * @param vBuffer
     * @param rgbBuffer
     */
    public void update(ByteBuffer yBuffer,
                       ByteBuffer uBuffer,
                       ByteBuffer vBuffer,
                       ByteBuffer rgbBuffer) {
        // Frames are discarded until prog reports success and while the view is not VISIBLE.
        if (prog.initScuuesss() == false) {
            return;
        }
        if (mTargetSurface.getVisibility() != View.VISIBLE) {
            return;
        }
        // Once more than 20 frames are waiting the whole backlog is dropped, not just the oldest,
        // so the queue holds at most 21 entries after the offer.
        if (byteBuffersQueue.size() > MAX_STORE_FRAMES) {
            byteBuffersQueue.clear();
        }
        if (useRGB == false) {
            // get(byte[]) copies limit() bytes from the current position, so each plane must be at
            // position 0 or it throws BufferUnderflowException; afterwards the caller's buffers
            // sit at their limit.
            if (yBytes == null || this.olddatalengthY != yBuffer.limit()) {
                this.olddatalengthY = yBuffer.limit();
                yBytes = new byte[yBuffer.limit()];
            } else {
                yBytes = new byte[olddatalengthY];
            }
            if (uBytes == null || this.olddatalengthU != uBuffer.limit()) {
                this.olddatalengthU = uBuffer.limit();
                uBytes = new byte[uBuffer.limit()];
            } else {
                uBytes = new byte[olddatalengthU];
            }
            if (vBytes == null || this.olddatalengthV != vBuffer.limit()) {
                this.olddatalengthV = vBuffer.limit();
                vBytes = new byte[vBuffer.limit()];
            } else {
                vBytes = new byte[olddatalengthV];
            }
            yBuffer.get(yBytes);
            uBuffer.get(uBytes);
            vBuffer.get(vBytes);
            VideoBean byteBuffers = new VideoBean();
            byteBuffers.yBuffer = ByteBuffer.wrap(yBytes);
            byteBuffers.uBuffer = ByteBuffer.wrap(uBytes);
            byteBuffers.vBuffer = ByteBuffer.wrap(vBytes);
            // Width and height come from the last update(w, h), so that call must come before
            // frames arrive.
            byteBuffers.height = mVideoHeight;
            byteBuffers.width = mVideoWidth;
            // offer on a ConcurrentLinkedQueue always succeeds, so every accepted frame triggers
            // requestRender.
            if (byteBuffersQueue.offer(byteBuffers)) {
                mTargetSurface.requestRender();
            }
        } else {
            // Same copy rule as the YUV path: rgbBuffer must be at position 0, and a new array is
            // made each time.
            if (rgbBytes == null || this.olddatalength != rgbBuffer.limit()) {
                this.olddatalength = rgbBuffer.limit();
                rgbBytes = new byte[olddatalength];
            } else {
                rgbBytes = new byte[olddatalength];
            }
            rgbBuffer.get(rgbBytes);
            ByteBuffer byteBufferRGB = ByteBuffer.wrap(rgbBytes);
            VideoBean byteBuffers = new VideoBean();
            byteBuffers.rgbBuffer = byteBufferRGB;
            byteBuffers.height = mVideoHeight;
            byteBuffers.width = mVideoWidth;
            if (byteBuffersQueue.offer(byteBuffers)) {
                mTargetSurface.requestRender();
            }
        }
    }

    public boolean isInitSuccess() {
        return prog.initScuuesss();
    }

    /**
     * Drops pending and last frames but keeps prog and the queue usable; onSurfaceCreated calls it
     * before rebuilding.
     */
    public void release() {
        if (byteBuffersQueue != null) {
            byteBuffersQueue.clear();
        }
        if (lastVideoFrame != null) {
            lastVideoFrame = null;
        }
    }

    public void releaseFinal() {

        // The queue is set to null here, so update must not be called after this.
        if (byteBuffersQueue != null) {
            byteBuffersQueue.clear();
            byteBuffersQueue = null;
        }
        if (rgbBytes != null) {
            rgbBytes = null;
        }
        if (lastVideoFrame != null) {
            lastVideoFrame = null;
        }
        if (prog != null) {
            prog.release();

        }
    }

    //surface 变化时需要render最后一帧
    private void renderLastFrame(int width, int height) {
        // A kept frame triggers onResume and a render request so it is redrawn at the new size;
        // the viewport always follows the new surface size.
        if (lastVideoFrame != null) {
            if (mTargetSurface != null) {
                mTargetSurface.onResume();
            }
            if (mTargetSurface != null) {
                mTargetSurface.requestRender();
            }
        }
        GLES20.glViewport(0, 0, width, height);
    }

    /**
     * 视频图像数据集合
     */
    public static class VideoBean {
        /**
         * YUV frames fill yBuffer, uBuffer and vBuffer; RGB frames fill only rgbBuffer. width and
         * height are those set by update(w, h) at copy time.
         */
        public int width;
        public int height;
        public ByteBuffer yBuffer;
        public ByteBuffer uBuffer;
        public ByteBuffer vBuffer;
        public ByteBuffer rgbBuffer;
    }

}
