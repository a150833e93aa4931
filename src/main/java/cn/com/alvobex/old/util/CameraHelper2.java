/*
 * Drives a legacy android.hardware.Camera preview on a surface for an activity. The surface
 * callbacks store the holder and a ready flag. Once the surface has a non-zero size, startPreview
 * opens the front camera, sets focus, size and orientation, starts the preview and may post
 * message 100 to the handler. surfaceDestroyed clears the stored size, so the next size change
 * restarts the preview. releaseCamera is the only place here that stops and frees the camera. An
 * unusable camera finishes the activity.
 */
package cn.com.alvobex.old.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraHelper2 implements SurfaceHolder.Callback {

    /** 摄像头实例 */
    Camera camera = null;

    Activity activity = null;

    SurfaceHolder surfaceHolder = null;

    Handler handler = null;

    boolean surfaceReady = false;

    /**
     * Front and back camera ids from findCameraIds, -1 when no camera faces that way; openCamera
     * finishes the activity when either is -1.
     */
    int frontCameraId = -1;
    
    int backCameraId = -1;
    
    /** 是否自动对焦 */
    boolean autoFocus = true;

    public CameraHelper2(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        Pair<Integer, Integer> cameraIds = findCameraIds();
        frontCameraId = cameraIds.first;
        backCameraId = cameraIds.second;
    }

    /**
     * Scans every camera id in order and keeps the last front-facing and last back-facing one.
     * With ids 0 back, 1 front and 2 back the pair is (1, 2); with no cameras it is (-1, -1).
     */
    public static Pair<Integer, Integer> findCameraIds(){
        int frontCameraId = -1;
        int backCameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0, c = Camera.getNumberOfCameras(); id < c; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = id;
            }
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = id;
            }
        }
        return Pair.create(frontCameraId, backCameraId) ;
    }

    /** SurfaceSize封装类 */
    public class Size {
        private int height;

        private int width;

        public Size(int width, int height) {
            this.height = height;
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        @Override
        public String toString() {
            return String.format("%dx%d", width, height);
        }

    }

    /**
     * 从摄像头支持的分辨率中选出一个最合适的。
     */
    private Size chooseOptimalSize(final List<Size> choices, final int width,
                                   final int height) {
        // Keeps only landscape sizes at least 640 wide, sorts them by width ascending and returns
        // the narrowest. From 1920x1080, 1280x720, 640x480 and 480x640 it returns 640x480. The
        // width and height arguments do not change the outcome, and no match or any exception
        // gives null.
        Size resultSize = null;
        try {
            // 收集宽大于高且宽度不小于640的分辨率
            List<Size> bigEnough = new ArrayList<Size>();
            for (Size option : choices) {
                if (option.width > option.height && option.width >= 640) {
                    bigEnough.add(option);
                }
            }

            class SizeComparator implements Comparator<Size> {

                public SizeComparator(int width, int height) {
                }

                @Override
                public int compare(Size o1, Size o2) {
                    return o1.width - o2.width;
                }
            }

            // 按宽度比较ASC
            Collections.sort(bigEnough, new SizeComparator(width, height));

            // 如果找到了，就选宽度最小的。
            if (bigEnough.size() > 0) {
                resultSize = bigEnough.get(0);
            }
        } catch (Exception e) {
            // 出错时返回 null
        }
        return resultSize;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * 取当前所使用的摄像头ID
     * 
     * @return
     */
    public int getCameraId() {
        // Always the front camera's id, which openCamera and startPreview use.
        return frontCameraId;
    }

    /**
     * 获得当前摄像头方向
     * 
     * @param cameraId
     * @return 摄像头方向
     */
    public int getDisplayOrientation(int cameraId) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
        case Surface.ROTATION_0:
            degrees = 0;
            break;
        case Surface.ROTATION_90:
            degrees = 90;
            break;
        case Surface.ROTATION_180:
            degrees = 180;
            break;
        case Surface.ROTATION_270:
            degrees = 270;
            break;
        default:
            break;
        }

        // Front cameras are mirrored, so sensor angle plus screen rotation is inverted:
        // orientation 270 at rotation 90 gives (270+90)%360 = 0, then (360-0)%360 = 0. Back
        // cameras subtract the rotation: orientation 90 at rotation 270 gives (90-270+360)%360 =
        // 180.
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }

        return result;
    }

    Size previewSize = null;

    public Size getPreviewSize() {
        return previewSize;
    }

    /** 打开摄像头 */
    public boolean openCamera() {
        boolean res = false;
        // With no back camera, or no camera for getCameraId, the activity finishes and false is returned.
        if (backCameraId == -1 || getCameraId() == -1) {
            activity.finish();
            return res;
        }
        if (camera == null) {
            camera = Camera.open(getCameraId());
        }

        return null != camera ? true : false;
    }

    /**
     * 设置预览参数，返回选定的预览尺寸
     * 
     * @param cam
     * @param cameraId
     * @param widdth
     * @param height
     * @return
     */
    public Size setupPreview(Camera cam, int cameraId, int widdth, int height) {
        Camera.Parameters parameters = cam.getParameters();

        List<String> focusmodes = parameters.getSupportedFocusModes();
        // startPreview calls this after setAutoFocus, so continuous picture focus, when supported,
        // replaces the auto or infinity mode set there.
        if (focusmodes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters
                    .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        Size retSize = null;
        List<Camera.Size> videosizes = parameters.getSupportedVideoSizes();
        List<Camera.Size> previewsizes = parameters.getSupportedPreviewSizes();
        
        List<Size> choices = new ArrayList<Size>();
        // Without a video size list, every preview size is a candidate. Otherwise a preview size
        // is kept only when the same WxH text is also a video size.
        if (videosizes == null) {
            for (Camera.Size size : previewsizes) {
                choices.add(new Size(size.width, size.height));
            }
        } else {
            Map<String, Camera.Size> videoprevsizemap = new HashMap<String, Camera.Size>();
            
            for (Camera.Size size : videosizes) {
                videoprevsizemap.put(String.format("%dx%d", size.width, size.height), size);
            }
            for (Camera.Size size : previewsizes) {
                if (videoprevsizemap.get(String.format("%dx%d", size.width, size.height)) != null) {
                    choices.add(new Size(size.width, size.height));
                }
            }
        }
        
        retSize = chooseOptimalSize(choices, widdth, height);
        // With no suitable size, the requested size is used as is; from startPreview that is
        // 320x240.
        if (retSize != null) {
            retSize = new Size(retSize.width, retSize.height);
        } else {
            retSize = new Size(widdth, height);
        }

        parameters.setPreviewSize(retSize.width, retSize.height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        cam.setDisplayOrientation(getDisplayOrientation(cameraId));
        cam.setParameters(parameters);
        return retSize;
    }

    /**
     * 设置是否自动对焦
     * 
     * @param autoFocus
     *            是否自动
     */
    public void setAutoFocus(boolean autoFocus) {
        Camera.Parameters p = camera.getParameters();
        String oldFocus = p.getFocusMode();
        // 进行自动聚焦
        List<String> focusModes = p.getSupportedFocusModes();
        // Sets auto focus when autoFocus is true and infinity otherwise, but only if that mode is
        // in the supported list; if not, the current mode stays. Needs an open camera.
        for (String focusMode : focusModes) {
            if (autoFocus) {
                if (focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    p.setFocusMode(focusMode);
                }
            } else {
                if (focusMode.equals(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                    p.setFocusMode(focusMode);
                }
            }
        }
        camera.setParameters(p);
    }

    /**
     * 开始预览
     */
    public Size startPreview() {
        boolean isCameraOpen = openCamera();
        // Without a sized surface or an open camera, nothing starts and the last size, possibly
        // null, is returned. A null result lets the next surfaceChanged try again.
        if (!surfaceReady || !isCameraOpen) {
            return previewSize;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.cancelAutoFocus();
            setAutoFocus(autoFocus);
            // 设置摄像头参数
            previewSize = setupPreview(camera, getCameraId(), 320, 240);
            camera.startPreview();
            // Message 100 reaches the handler one second after the preview starts; releaseCamera
            // removes it if still pending.
            if(autoFocus && handler != null){
                // 发送自动对焦信号
                handler.sendEmptyMessageDelayed(100, 1000);
            }
            return previewSize;
        } catch (Exception e) {
            // Any failure while setting up finishes the activity and returns null, so
            // surfaceChanged leaves previewSize null.
            e.printStackTrace();
            activity.finish();
            return null;
        }
    }

    /**
     * 释放摄像头
     */
    public void releaseCamera() {
        if (handler != null) {
            handler.removeMessages(100);
        }
        if (null != camera) {
            // 停止传递画面
            camera.setPreviewCallback(null);
            // 停止预览
            camera.stopPreview();
            // 释放掉
            camera.release();
            // Clearing the field makes a later openCamera open a fresh camera instead of reusing
            // the released one.
            camera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        this.surfaceHolder = holder;
        // A zero width or height keeps the surface not ready. The previewSize check starts the
        // preview once per surface, until surfaceDestroyed clears it.
        if (width > 0 && height > 0) {
            surfaceReady = true;
            if (null == previewSize) {
                previewSize = startPreview();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        // A new surface has no size yet, so the preview waits for surfaceChanged.
        surfaceReady = false;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the size is cleared; the camera stays open until releaseCamera.
        previewSize = null;
    }
}
