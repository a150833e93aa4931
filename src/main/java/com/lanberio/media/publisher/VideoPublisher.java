/*
 * Captures camera preview frames in NV21 and passes each to a FrameCallback together with a code
 * derived from the display rotation. startPublishVideo probes camera access and opens the chosen
 * camera, front-facing by default. It then picks a preview size and an fps range near 15 fps, sets
 * the display orientation, and previews into an offscreen SurfaceTexture. One reusable callback
 * buffer carries the frames, and onPreviewFrame hands it back after each frame. stopPublishVideo
 * releases the camera; exchangeCamera and changePreview restart capture, while isLand only
 * reapplies orientation. The preview width and height fields are static, so a size chosen by one
 * instance is seen by all.
 */
package com.lanberio.media.publisher;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * 视频推送管理类
 */
public class VideoPublisher  implements  Camera.PreviewCallback{

  private final static String TAG = "VideoPublisher";
  /**
   * Static and overwritten when the camera lacks 320x240, so a fallback size persists into later
   * starts and other instances.
   */
  public static int CURRENT_WIDTH = 320;
  public static int CURRENT_HEIGHT = 240;
  private int minWidth = 176;
  private int minHeight = 144;

  private Context mcontext;
  private WindowManager windowManager;
  private Camera mCamera;
  private CameraInfo info;
  /**
   * First front-facing camera index, or 0 when there is none.
   */
  private int cameraId = findFrontCameraId();
  /**
   * Selects the landscape branch of getDisplayOrientation; changed through isLand.
   */
  private boolean isLand = true;
  /**
   * Preview fps in the camera API's thousandths scale: 15000 means 15 fps.
   */
  private static final int PREVIEWFPS=15000;
  private boolean ischange=false;
  private byte[] buffer;
  /**
   * Offscreen target so preview frames flow without a visible view.
   */
  private SurfaceTexture mCameraView;
  private FrameCallback cb;
  private boolean isPushing = false;

  public interface FrameCallback{
    void onPreviewFrame(byte[] data, int size, int type);
    void cameraOpenFail();
  }

  public void setFrameCallback(FrameCallback callback){
    cb = callback;
  }

  private static int findFrontCameraId() {
    CameraInfo ci = new CameraInfo();
    int count = Camera.getNumberOfCameras();
    for (int i = 0; i < count; i++) {
      Camera.getCameraInfo(i, ci);
      if (ci.facing == CameraInfo.CAMERA_FACING_FRONT) {
        return i;
      }
    }
    return 0;
  }

  public VideoPublisher(Context context){
    mcontext = context;
    windowManager = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
    mCameraView = new SurfaceTexture(1);
  }


  /**
   * 开始采集视频
   */
  public synchronized void startPublishVideo() {
    if (mCamera != null) {
      return;
    }
    // checkPermission opens and releases the first camera before cameraId is opened.
    if(!checkPermission()){
      return;
    }
    if (Camera.getNumberOfCameras() < 1) {
      return;
    }
    try {
      mCamera = Camera.open(cameraId);
      Camera.Parameters parameters = mCamera.getParameters();
      // Built only to test membership in the supported list; Camera.Size equality compares width
      // and height.
      Camera.Size size = mCamera.new Size(CURRENT_WIDTH, CURRENT_HEIGHT);
      List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
      if(!sizes.contains(size)) {
        Camera.Size exceptVideoSize = getExceptVideoSize();
        if (exceptVideoSize != null) {
          CURRENT_HEIGHT = exceptVideoSize.height;
          CURRENT_WIDTH = exceptVideoSize.width;
        }
      }
      Log.e("VideoPublisher", "startPublishVideo: width=" + CURRENT_WIDTH + ",height=" + CURRENT_HEIGHT);
      parameters.setPreviewSize(CURRENT_WIDTH, CURRENT_HEIGHT);
      //设置预览的像素大小
      buffer = new byte[CURRENT_WIDTH * CURRENT_HEIGHT * 3 / 2];
      parameters.setPreviewFormat(ImageFormat.NV21);
      // An empty range list makes get(0) throw, which the catch below treats as an open failure.
      int[] preFpsRange = getSuperPreFpsRange(parameters);
      Log.e(TAG, "preFpsRange: "+preFpsRange[0]+" "+preFpsRange[1] );
      parameters.setPreviewFpsRange(preFpsRange[0], preFpsRange[1]);
      // setPreviewCallbackWithBuffer delivers frames only into queued buffers, so the buffer is
      // queued before preview starts.
      mCamera.addCallbackBuffer(buffer);
      int degrees = setCameraDisplayOrientation(cameraId);
      // Angles 1 to 179 are shown as 90; 0 stays 0, and any other angle becomes 360 minus it, e.g.
      // 270 gives 90 and 180 gives 180.
      if (degrees > 0 && degrees < 180) {
        mCamera.setDisplayOrientation(90);
      } else {
        mCamera.setDisplayOrientation(degrees == 0 ? 0 : 360 - degrees);
      }
      mCamera.setParameters(parameters);
    } catch (Exception e) {
      // On any setup failure the partly configured camera is released and the failure reported.
      stopPublishVideo();
      e.printStackTrace();
      if(null != cb){
        cb.cameraOpenFail();
      }
      return;
    }
    mCamera.setPreviewCallbackWithBuffer(this);
    try {
      mCamera.setPreviewTexture(mCameraView);
    }catch (IOException e){
      e.printStackTrace();
    }
    mCamera.startPreview();
    isPushing = true;

  }

  public boolean isPushing(){
    return isPushing;
  }

  /**
   * 停止采集视频
   */
  public synchronized void stopPublishVideo() {
    try {
      if (mCamera != null) {
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    isPushing = false;
  }

  /**
   * 回调接口获得摄像头采集到的视频帧
   * @param data  array which the raw data will be written to
   * @param camera camera object
   */
  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    if(null != cb){
      int rotation=setCameraDisplayOrientation(cameraId);
      // The type code is 1 for rotation 0; otherwise it is 360 minus the rotation with a digit 1
      // appended, e.g. rotation 90 gives 2701 and 270 gives 901.
      cb.onPreviewFrame(data, data.length, rotation == 0 ? 1 : Integer.valueOf((360 - rotation) + "1"));
    }
    // Requeues the single buffer so the next frame can be delivered.
    mCamera.addCallbackBuffer(buffer);
  }

  /**
   * 校正摄像头方向
   */
  public int setCameraDisplayOrientation(int cameraId) {
    // Sets nothing: it refreshes info for the given camera and returns the angle computed from it
    // and the current display rotation.
    info = new CameraInfo();
    Camera.getCameraInfo(cameraId, info);
    int result = getDisplayOrientation();
    return result;
  }

  private int getDisplayOrientation() {
    if (windowManager == null) {
      return 0;
    }
    int rotation = windowManager.getDefaultDisplay().getRotation();
    int degrees = 0;
    switch (rotation) {
      case Surface.ROTATION_0: degrees = 0; break;
      case Surface.ROTATION_90: degrees = 90; break;
      case Surface.ROTATION_180: degrees = 180; break;
      case Surface.ROTATION_270: degrees = 270; break;
    }
    int result;

    // Example, landscape: a front camera with orientation 270 and display at 90 gives
    // (270+90)%360=0, then 0; a back camera with orientation 90 and display at 0 gives 90, then
    // 270.
    if (isLand == true) {//横屏
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        result = (info.orientation + degrees) % 360;
        result = (360 - result) % 360;
      } else {
        result = (info.orientation - degrees + 360) % 360;
        result = (360 - result) % 360;
      }
    } else {//竖屏
      // Java's % keeps the sign, so back camera 90 with display 180 gives -90, then
      // (360+90)%360=90; front camera 270 at display 0 gives (270+180)%360=90 with no second step.
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
        result = (info.orientation - degrees )% 360;
        result = (360 - result) % 360;
      } else {
        result = (info.orientation - degrees + 180) % 360;

      }
    }
    return result;
  }

  /**
   * 设置是否横向观看
   * @param isLand
   */

  public void isLand(boolean isLand) {
    // Stores the mode and, when a camera is open, reapplies the display orientation with the same
    // mapping as startPublishVideo without restarting the preview.
    this.isLand = isLand;
    try {
      if (mCamera != null) {
        int degrees = setCameraDisplayOrientation(cameraId);
        if (degrees > 0 && degrees < 180) {
          mCamera.setDisplayOrientation(90);
        } else {
          mCamera.setDisplayOrientation(degrees == 0 ? 0 : 360 - degrees);
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * 切换摄像头
   * @param cameraId
   */
  public void exchangeCamera(int cameraId) {
    // startPublishVideo returns early while a camera is open, so stopping first is what lets the
    // new id take effect.
    this.cameraId = cameraId;
    stopPublishVideo();
    startPublishVideo();
  }

  public void changePreview(){
    ischange = !ischange;
    stopPublishVideo();
    startPublishVideo();
  }

  /**
   * Among sizes within 0.10 of 4:3, 640x480 qualifies but 1280x720 does not, and the one with
   * height closest to CURRENT_HEIGHT wins. If none qualify, aspect ratio is ignored. Returns null if there is
   * no size list.
   */
  private Camera.Size getExceptVideoSize(){
    Camera.Size targetSize = null;
    List<Camera.Size> supportSize = mCamera.getParameters().getSupportedPreviewSizes();
    if(supportSize == null){
      return targetSize;
    }
    double aspectRatio = 4d/3;
    double minHeightDiff = Double.MAX_VALUE;
    double minRatioDiff = Double.MAX_VALUE;
    for(Camera.Size size: supportSize){
      double sizeRation = size.width / (double) size.height;
      if(Math.abs(sizeRation - aspectRatio) > 0.10d){
        continue;
      }
      // Only a strictly smaller difference replaces the pick, so ties keep the earlier size.
      // Example: target height 240 with 640x480 and 480x360 gives differences 240 and 120, so
      // 480x360 wins.
      if(Math.abs(size.height - CURRENT_HEIGHT) < minRatioDiff){
        minRatioDiff = Math.abs(size.height - CURRENT_HEIGHT);
        targetSize = size;
      }
    }

    //not Ratio, find target size
    if(targetSize == null){
      for(Camera.Size size: supportSize){
        if(Math.abs(size.height - CURRENT_HEIGHT) < minHeightDiff){
          minHeightDiff = Math.abs(size.height - CURRENT_HEIGHT);
          targetSize = size;
        }
      }
    }
    return targetSize;
  }

  /**
   * Opens the first camera as a probe. Any failure returns false and calls cameraOpenFail.
   */
  public boolean checkPermission(){
    boolean result = true;
    Camera camera = null;
    try {
      camera = Camera.open(0);
      // The parameters are read and written back, so the probe exercises camera settings as well
      // as opening the device.
      Camera.Parameters mParameters = camera.getParameters();
      camera.setParameters(mParameters);
    } catch (Exception e) {
      result = false;
      if(null != cb){
        cb.cameraOpenFail();
      }
    } finally {
      // Releasing camera 0 here frees it, so startPublishVideo can open a camera right after the
      // probe.
      if (camera != null) {
        try {
          camera.release();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }


  /**
   * 设置帧率为15fps
   */
  private int[] getSuperPreFpsRange(Camera.Parameters mParameters){
    // Returns the exact 15-15 fps range if one is offered, otherwise the range whose maximum is
    // closest to 15 fps, earliest on ties. Example: [7500,30000] and [15000,20000] differ by 15000
    // and 5000, so [15000,20000] is returned.
    int[] preFpsRange = new int[2];
    List<int[]> supportRanges = mParameters.getSupportedPreviewFpsRange();
    int minDiff = Integer.MAX_VALUE;
    int minElementIndex = 0;
    for(int index = 0; index < supportRanges.size(); index ++){
      int[] range = supportRanges.get(index);
      if(range[0] == PREVIEWFPS && range[1] == PREVIEWFPS){
        preFpsRange[0] = range[0];
        preFpsRange[1] = range[1];
        return preFpsRange;
      }
      int difValue = Math.abs(range[1] - PREVIEWFPS);
      if(difValue < minDiff){
        minElementIndex = index;
        minDiff = difValue;
      }
    }
    return supportRanges.get(minElementIndex);
  }

  public int getPreViewWidth(){
    return CURRENT_WIDTH;
  }

  public int getPreViewHeight(){
    return CURRENT_HEIGHT;
  }
}
