/*
 * Drives camera capture for a preview and an RTMP stream that share one capture SurfaceTexture.
 * prepare() calls CameraHelper's e() and c() with the parameters and creates the e_2 streamer that
 * the other methods feed. startPreview() and startStreaming() attach their outputs, starting
 * capture only when neither output is active yet. The matching stop methods release the capture
 * texture only when the other output is inactive too. Every state change runs under one lock,
 * which the frame callback also takes.
 */
package app.push.video;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import app.push.core.CoreParameters;
import app.push.filter.Filter;

import com.bokecc.sdk.mobile.push.core.e_2;
import com.bokecc.sdk.mobile.push.rtmp.c;
import com.bokecc.sdk.mobile.push.tools.CameraHelper;

public class VideoClient {

    private static final String TAG = "d";
    /**
     * Guards streamer and both active flags, and the frame callback takes it too, so a frame never
     * reaches a streamer that stopCamera() is clearing.
     */
    private final Object lock=new Object();
    private  e_2 streamer;
    private  CoreParameters parameters;
    private CameraHelper camera;
    /**
     * Together with previewActive, this flag decides whether capture is already running: capture
     * starts when the first output turns on, and its texture is released only when the last one
     * turns off.
     */
    private boolean rtmpActive;
    private boolean previewActive;
    private SurfaceTexture surfaceTexture;

    public VideoClient(CoreParameters parameters) {
        super();
        this.parameters=parameters;
        camera = CameraHelper.f();
        rtmpActive=false;
        previewActive=false;
    }

    private boolean startCapture() {
        surfaceTexture = new SurfaceTexture(10);
        // On each available frame the callback calls streamer.m() under the lock, and skips the
        // call once streamer is null.
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                synchronized (lock) {
                    if (streamer != null) {
                        streamer.m();
                    }
                }
            }
        });
        // Returns the result of camera.h on the new texture, and a false result makes both start
        // methods log and return false.
        return camera.h(surfaceTexture);
    }

    //销毁一切
    public  boolean stopCamera() {
        // Nulls streamer under the lock, and after that every null-checked streamer call is
        // skipped until prepare() creates a new one.
        synchronized (lock) {
            camera.g();
            if (streamer!=null) {
                streamer.f();
                streamer=null;
            }
            return true;
        }
    }


    public void openCamera() {
        if (camera!=null){
            // Unlike prepare(), a failure here throws RuntimeException instead of returning false,
            // and a failed c() is followed by g() before the throw. A null camera skips both
            // steps.
            if (!camera.e(parameters.A)) {
                throw new RuntimeException("open camera error");
            }
            if (!camera.c(parameters)) {
                camera.g();
                throw new RuntimeException("config camera error");
            }
        }
    }

    /**
     * open and configure the camera, then create the streamer
     */
    public  boolean prepare(CoreParameters params) {
        synchronized (lock){
            if (null == params)
                throw new NullPointerException("CoreParameters is null");

            // Replaces the constructor's parameters, so later calls such as switchCamera() flip
            // the facing value in this object.
            this.parameters=params;

            // open camera
            if (!camera.e(this.parameters.A)) {
                return false;
            }

            // config camera params
            if (!camera.c(this.parameters)) {
                // Once e() has succeeded, every later failure calls camera.g() before returning
                // false.
                camera.g();
                return false;
            }

            streamer = new e_2(this.parameters);

            if (!streamer.n()) {
                camera.g();
                return false;
            }

            // The streamer receives the facing value from params, and switchCamera() repeats this
            // call after flipping it.
            streamer.o(params.A);

            return true;
        }
    }

    public void setFilter(Filter filter) {
        streamer.p(filter);
    }

    /**
     * start preview
     */
    public boolean startPreview(SurfaceTexture surfaceTexture,int previewWidth, int previewHeight) {
        synchronized (lock) {
            // Capture starts only if neither output is active yet. For example, starting preview
            // while streaming reuses the running capture and only attaches the display texture
            // through q().
            if (!rtmpActive&&!previewActive) {
                if (!startCapture()) {
                    com.bokecc.sdk.mobile.push.tools.e_2.b(TAG, "DWVideoClient,start(),failed");
                    return false;
                }
                if (streamer != null) {
                    streamer.u(this.surfaceTexture);
                }
            }
            if (streamer != null) {
                // The surfaceTexture passed in is the display target with its size, which is
                // separate from the capture texture held in the field.
                streamer.q(surfaceTexture,previewWidth,previewHeight);
            }
            // The flag is set even when streamer is null, so a later stopPreview() still runs its
            // release path.
            previewActive=true;
            return true;
        }
    }

    /**
     * 开启推流
     */
    public boolean startStreaming(c rtmpSender) {
        synchronized (lock) {
            // Follows the same shared-capture rule as startPreview(), so starting a stream while
            // preview is running only adds the sender through r().
            if (!rtmpActive&&!previewActive) {
                if (!startCapture()) {
                    com.bokecc.sdk.mobile.push.tools.e_2.b(TAG, "DWVideoClient,start(),failed");
                    return false;
                }
                if (streamer != null) {
                    streamer.u(this.surfaceTexture);
                }
            }
            if (streamer != null) {
                streamer.r(rtmpSender);
            }
            rtmpActive=true;
            return true;
        }
    }

    public boolean stopPreview() {
        synchronized (lock) {
            if (previewActive){
                if (streamer != null) {
                    streamer.s();
                }
                // Capture is kept while streaming is still active, and only the output that stops
                // last releases the capture texture.
                if (!rtmpActive) {
                    camera.g();
                    if (streamer != null) {
                        streamer.u(null);
                    }
                    if (surfaceTexture != null) {
                        surfaceTexture.release();
                    }
                }
            }
            // The flag is cleared unconditionally, so a repeated call only clears it again.
            previewActive = false;
            return true;
        }
    }

    public boolean stopStreaming() {
        synchronized (lock) {
            if (rtmpActive){
                if (streamer != null) {
                    streamer.t();
                }
                // Mirrors stopPreview(): the capture texture is detached and released only once
                // preview is no longer active.
                if (!previewActive) {
                    camera.i();
                    if (streamer != null) {
                        streamer.u(null);
                    }
                    if (surfaceTexture != null) {
                        surfaceTexture.release();
                    }
                }
            }
            rtmpActive = false;
            return true;
        }
    }

    public void setOutputSize(int width, int height) {
        // The size is ignored before prepare() or after stopCamera(), when streamer is null.
        if (streamer != null) {
            streamer.v(width, height);
        }
    }

    public  boolean switchCamera() {
        synchronized (lock) {
            //1,停止摄像头
            camera.g();
            // Toggles the facing value: BACK (0) becomes FRONT (1), and any other value becomes
            // BACK.
            parameters.A = parameters.A == Camera.CameraInfo.CAMERA_FACING_BACK
                    ? Camera.CameraInfo.CAMERA_FACING_FRONT
                    : Camera.CameraInfo.CAMERA_FACING_BACK;
            //2,打开摄像头
            if (!camera.e(parameters.A)) {
                com.bokecc.sdk.mobile.push.tools.e_2.b(TAG, "switch, open failed");
                return false;
            }
            // The streamer gets the new facing value before c() runs, so if c() then fails, A
            // stays flipped and the method returns false.
            streamer.o(parameters.A);
            //3,配置
            if (!camera.c(parameters)) {
                com.bokecc.sdk.mobile.push.tools.e_2.b(TAG, "switch, config failed");
                camera.g();
                return false;
            }
            // The old capture texture is released and detached from the streamer before
            // startCapture() builds a new one, so a failed capture leaves the streamer holding
            // null rather than the released texture.
            surfaceTexture.release();
            surfaceTexture = null;
            streamer.u(null);
            //4,预览
            if (startCapture()) {
                streamer.u(surfaceTexture);
            } else {
                com.bokecc.sdk.mobile.push.tools.e_2.b(TAG, "switch, preview failed");
                camera.g();
                return false;
            }
            return true;
        }
    }


}
