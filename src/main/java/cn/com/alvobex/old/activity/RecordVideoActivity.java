/*
 * Records a short camera clip and returns its file path to the caller. After the camera and audio
 * permissions pass (requested on API 23 and up), initViews attaches CameraHelper2 as the surface
 * callback and shows a loading view. A message with what 100 on the handler given to that helper
 * calls startRecording. startRecording empties the output folder, configures and starts
 * MediaRecorder, runs a short countdown and schedules stopRecording after 5 seconds. stopRecording
 * releases the recorder and camera, then finishes with videoPath in the result, as RESULT_CANCELED
 * if recording failed and RESULT_OK otherwise.
 */
package cn.com.alvobex.old.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.util.CameraHelper2;
import cn.com.alvobex.old.util.DateUtil2;

import component.toolkit.utils.ToastUtils;

import java.io.File;

/**
 * 摄像机，可拍摄视频
 * */
public class RecordVideoActivity extends BaseActivity {

    private SurfaceView surfaceView;
    private TextView countDownView;

    private RecordCountDownTimer countDownTimer;

    /**
     * Requested together under code 101; onRequestPermissionsResult insists only on CAMERA and
     * RECORD_AUDIO.
     */
    private String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,

    };
    CameraHelper2 cameraHelper = null;
    CameraHelper2.Size previewSize = null;
    MediaRecorder recorder = null;
    boolean recording = false;
    /**
     * Set only by the catch in startRecording; it makes stopRecording return RESULT_CANCELED.
     */
    boolean recordFailed = false;
    private String videoPath = "";


    /**
     * Bound to the looper of the thread creating the activity; besides message 100 it carries the
     * delayed stopRecording runnable, which onDestroy removes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                startRecording();
            }
        }
    };

    /**
     * Deletes only plain files directly inside the folder; subfolders and the folder itself stay,
     * and a null or non-directory argument does nothing.
     */
    private void deleteFiles(File file) {
        try {
            if (file != null && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    if (files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            if (files[i].isFile()) {
                                files[i].delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        countDownView = findViewById(R.id.countDownTv);
        surfaceView = findViewById(R.id.surfaceView);

        cameraHelper = new CameraHelper2(this, handler);
        SurfaceHolder holder = surfaceView.getHolder();
        // The helper receives the surface lifecycle callbacks, and the loading view stays up until
        // recording actually starts.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        holder.addCallback(cameraHelper);
        showLoading(true);
    }



    @Override
    protected void initData() {

    }

    /**
     * 开始录制
     *
     * @return true:可以录制；false:不可录制；
     */
    public boolean startRecording() {
        try {
            String filePath = Environment.getExternalStorageDirectory() + "/dayuwen/video/";
            File mediaStorageDir = new File(filePath);
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            // Earlier clips in the folder are removed before the new file is named from the
            // current timestamp.
            deleteFiles(mediaStorageDir);

            String fileName = filePath + DateUtil2.getTimestamp() + ".mp4";
            videoPath = fileName;

            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            if (cameraHelper.getCamera() == null) {
                cameraHelper.startPreview();
            }
            // Lock followed by unlock leaves the camera unlocked, which MediaRecorder.setCamera
            // needs in order to take it over.
            cameraHelper.getCamera().lock();
            cameraHelper.getCamera().unlock();
            previewSize = cameraHelper.getPreviewSize();

            recorder = new MediaRecorder();
            recorder.reset();
            recorder.setCamera(cameraHelper.getCamera());

            // The front camera gets a 270 degree rotation hint and any other camera gets 90; this
            // is the rotation stored in the output file.
            if (cameraHelper.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                recorder.setOrientationHint(270);
            } else {
                recorder.setOrientationHint(90);  //视频旋转
            }
            // The low-quality profile supplies only the audio settings below; the video size comes
            // from the preview.
            CamcorderProfile profile = CamcorderProfile.get(cameraHelper.getCameraId(), CamcorderProfile.QUALITY_LOW);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            //放在setOutputFormat前面
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            // Set output file format
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // 这两项需要放在setOutputFormat之后
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(previewSize.getWidth(), previewSize.getHeight());
            // The bit rate is two bits per pixel of one frame, e.g. a 640x480 preview gives 614400
            // bit/s.
            recorder.setVideoEncodingBitRate(previewSize.getWidth() * 2 * previewSize.getHeight());

            recorder.setAudioChannels(1);
            // Sampling rate and audio bit rate are the low profile's.
            recorder.setAudioSamplingRate(profile.audioSampleRate);
            recorder.setAudioEncodingBitRate(profile.audioBitRate);
            recorder.setAudioEncoder(profile.audioCodec);

            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.setOutputFile(file.getAbsolutePath());

            // prepare must follow all the set calls; a failure here or at any earlier step falls
            // into the catch.
            recorder.prepare();

            recorder.start();
            recording = true; // 标记正在录制

            // 隐藏加载框并开始倒计时
            showLoading(false);
            // 1700 ms in 500 ms steps: ticks with 1700, 1200 and 700 ms left show 3, 2 and 1, and
            // a tick under 500 ms would give 0 and is skipped.
            countDownTimer = new RecordCountDownTimer(1700, 500);
            countDownTimer.start();

            // Recording length is fixed: 5 seconds after start the clip is stopped and returned.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopRecording();
                }
            }, 5000);
        } catch (Exception ex) {
            // On failure the activity finishes with RESULT_CANCELED.
            ex.printStackTrace();
            recordFailed = true;
            stopRecording();
        }

        // False when the catch ran, though the activity is already finishing by then.
        return recording;

    }

    /**
     * 停止录制
     */
    public void stopRecording() {
        // Listeners and preview are detached before stop, and stop errors are only logged, so
        // releasing and nulling the recorder and releasing the camera always run; a second call
        // skips this block.
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            recorder.setOnInfoListener(null);
            recorder.setPreviewDisplay(null);
            try {
                recorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;

            cameraHelper.releaseCamera();
        }

        // Runs even when nothing was recorded, so videoPath may still be empty if the failure came
        // before the path was set.
        Intent intent = new Intent();
        intent.putExtra("videoPath", videoPath);
        setResult(recordFailed ? RESULT_CANCELED : RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        //做版本判断
        if (Build.VERSION.SDK_INT >= 23) {
            boolean result = checkAndRequestPermissions(permissions, 101);
            if (result) {
                //相机
                initViews();
                initData();
            }
        } else {
            //相机
            initViews();
            initData();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending message 100 and the delayed stop are removed and the countdown is cancelled
        // before stopRecording releases the recorder and camera.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        stopRecording();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels and returns no path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera is set up once request 101 returns with camera and audio granted; storage
        // may stay denied, as Android 13+ never grants it.
        if (requestCode == 101) {
            // A denied CAMERA or RECORD_AUDIO cancels and finishes; any other denial is ignored
            // and setup continues.
            for (int i = 0; i < permissions.length; i++) {
                int grantResult = grantResults[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED
                        && (Manifest.permission.CAMERA.equals(permissions[i])
                        || Manifest.permission.RECORD_AUDIO.equals(permissions[i]))) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
            }
            //相机
            initViews();
            initData();
        }
    }

    private class RecordCountDownTimer extends CountDownTimer {

        public RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Hides the countdown and shows a toast once it ends.
            countDownView.setVisibility(View.GONE);
            ToastUtils.showText("开始录制吧！");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String countDown = String.valueOf(millisUntilFinished / 500);
            if (!"0".equals(countDown)) {
                countDownView.setText(countDown);
                countDownView.setVisibility(View.VISIBLE);

                // Each digit shown pops from half size to 1.2x around its centre over 400 ms,
                // inside the 500 ms tick.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(400);
                countDownView.startAnimation(scaleAnimation);
            }
        }
    }


}
