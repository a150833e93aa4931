/*
 * Records one short video from the camera into a fixed folder on external storage and returns its
 * path to the caller as the videoPath result extra. Once camera and audio permissions are in
 * place, initViews attaches a CameraHelper to the preview surface and hands it the handler;
 * recording starts only when that handler gets a message with what 100. startRecording clears the
 * folder, configures and starts a MediaRecorder, runs a short countdown overlay, and schedules
 * stopRecording after five seconds. stopRecording releases the recorder and camera, then finishes
 * the activity with RESULT_OK unless startRecording had failed.
 */
package cn.com.alvobex.bayuwen.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.bokecc.sdk.mobile.push.tools.CameraHelper;
import app.base.lib.common.util.DateUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import cn.com.alvobex.bayuwen.R;

import java.io.File;

public class RecordVideoActivity extends BaseActivity {

    private String tag = RecordVideoActivity.class.getSimpleName();
    /**
     * Requested together under request code 101; onRequestPermissionsResult requires only CAMERA
     * and RECORD_AUDIO.
     */
    private String[] permissions = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    private SurfaceView previewView;
    private CameraHelper cameraHelper = null;
    private CameraHelper.PreviewSize previewSize = null;
    private TextView countDownView;

    private MediaRecorder recorder = null;
    private boolean recording = false;
    /**
     * Set only when startRecording throws; it switches stopRecording's result to RESULT_CANCELED.
     */
    private boolean recordFailed = false;
    /**
     * Stays empty until startRecording builds the file name, so a stop before that returns an
     * empty path.
     */
    private String videoPath = "";
    private static final int STOP_DELAY_MS = 5000;  // 开始录制之后5秒停止
    /**
     * Only feeds the countdown length: (3 + 1) * 1000 - 2300 = 1700 ms.
     */
    private int countdownSeconds = 3;  //倒计时时间
    private RecordCountDownTimer countDownTimer;
    /**
     * Nothing in this class sends message 100; the handler is given to CameraHelper, and any 100
     * message posted to it starts recording. It also carries the delayed stop runnable.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) { //开始录制
                startRecording();
            }
        }
    };

    @Override
    public String getTitleText() {
        return "录制视频";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        // Android6.0动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When permissions are still missing, setup waits for onRequestPermissionsResult with
            // the same code 101.
            boolean hasPermission = checkPermissions(permissions, 101);
            if (hasPermission) {
                //有权限
                initViews();
                loadData();
            }
        } else {
            //版本低，直接支持
            initViews();
            loadData();
        }

    }

    private void initViews() {
        countDownView = findViewById(R.id.countDownTv);
        previewView = findViewById(R.id.surfaceView);
        // 通过辅助类对Camera进行操作
        cameraHelper = new CameraHelper(this, handler);

        // The camera helper receives the preview surface callbacks
        SurfaceHolder previewHolder = previewView.getHolder();
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        previewHolder.addCallback(cameraHelper);
        showTitleBar(true);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            for (int i = 0; i < permissions.length; i++) {
                int grantResult = grantResults[i];
                // Camera and audio must be granted; storage may stay denied, as Android 13+
                // never grants it.
                if (grantResult != PackageManager.PERMISSION_GRANTED
                        && (Manifest.permission.CAMERA.equals(permissions[i])
                        || Manifest.permission.RECORD_AUDIO.equals(permissions[i]))) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
            }
            //相机和录音授权后继续初始化
            initViews();
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler drops the pending five-second stop so it cannot run after
        // destruction; stopRecording is then called directly to release the recorder.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        stopRecording();
    }

    public boolean startRecording() {
        try {
            //检查录制视频的保存路径
            String path = Environment.getExternalStorageDirectory() + "/dayuwen/video/";
            File videoFile = new File(path);
            if (!videoFile.exists()) {
                videoFile.mkdirs();
            }
            //删除文件夹内之前的录制视频
            deleteFiles(videoFile);
            //找到存储录制文件的路径
            videoPath = path + DateUtil.getTimeStamp() + ".mp4";
            videoFile = new File(videoPath);
            if (!videoFile.exists()) {
                videoFile.createNewFile();
            }

            if (cameraHelper.getCamera() == null) {
                cameraHelper.openCamera();
            }
            // Android requires the camera to be unlocked before MediaRecorder.setCamera can use
            // it; lock first reclaims it in case it was left unlocked.
            cameraHelper.getCamera().lock();
            cameraHelper.getCamera().unlock();

            previewSize = cameraHelper.getPreviewSize();

            // Create a MediaRecorder to record audio and video
            recorder = new MediaRecorder();
            recorder.reset();
            recorder.setCamera(cameraHelper.getCamera());
            // Camera id 1 gets a 270 degree rotation hint in the output file, and any other id
            // gets 90.
            if (cameraHelper.getCameraId() == 1) {
                recorder.setOrientationHint(270);
            } else {
                recorder.setOrientationHint(90);
            }
            // Step 2: Set sources
            CamcorderProfile profile = CamcorderProfile.get(cameraHelper.getCameraId(), CamcorderProfile.QUALITY_LOW);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);

            // Step 3: Set output format
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            // Step 4: Set encoding
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(previewSize.getWidth(), previewSize.getHeight());
            // Bitrate is width times height times 2 bits per second, for example 640 x 480 gives
            // 614400.
            recorder.setVideoEncodingBitRate(previewSize.getWidth() * 2 * previewSize.getHeight());
            recorder.setAudioChannels(1);
            // Both profile values are used as the profile gives them.
            recorder.setAudioSamplingRate(profile.audioSampleRate);
            recorder.setAudioEncodingBitRate(profile.audioBitRate);
            recorder.setAudioEncoder(profile.audioCodec);
            // Step 5: Set the preview output
            recorder.setPreviewDisplay(previewView.getHolder().getSurface());
            // Step 6: Prepare configured MediaRecorder
            recorder.setOutputFile(videoFile.getAbsolutePath());
            // MediaRecorder requires sources, then format, then encoders and output, then prepare,
            // then start; a call out of order throws and lands in the catch.
            recorder.prepare();
            recorder.start();
            recording = true;
            showTitleBar(false);
            // 1700 ms at 500 ms intervals gives ticks near 1700, 1200, 700 and 200 ms, which
            // onTick shows as 3, 2 and 1, skipping the 0.
            countDownTimer = new RecordCountDownTimer((countdownSeconds + 1) * 1000 - 2300, 500);
            countDownTimer.start();

            // The stop runs 5000 ms after start on the same handler that onDestroy clears.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopRecording();
                }
            }, STOP_DELAY_MS);
        } catch (Exception e) {
            // Any failure ends in stopRecording, which then returns RESULT_CANCELED.
            e.printStackTrace();
            recordFailed = true;
            //停止录制
            stopRecording();
        }
        // False when setup failed, since recording is set only after start succeeds.
        return recording;
    }

    public void stopRecording() {
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            recorder.setOnInfoListener(null);
            recorder.setPreviewDisplay(null);
            try {
                // stop throws a RuntimeException when no valid data was recorded, such as right
                // after start; catching it lets release still run.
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
            // The camera is released only together with a recorder; when recorder is null the
            // camera is left as it is.
            cameraHelper.releaseCamera();
        }
        // This runs even when recorder is null, so each call from the timer, a failure or
        // onDestroy sets the result and finishes again.
        Intent intent = new Intent();
        intent.putExtra("videoPath", videoPath);
        setResult(recordFailed ? RESULT_CANCELED : RESULT_OK, intent);
        finish();
    }

    /**
     * 删除某个文件夹下的所有文件
     */
    private void deleteFiles(File file) {
        try {
            if (file != null && file.isDirectory()) {
                File files[] = file.listFiles();
                // Only plain files directly inside are deleted; subfolders and their contents
                // stay, and failures are only logged.
                if (files != null && files.length > 0) {
                    for (File child : files) {
                        if (child.isFile()) {
                            child.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_CANCELED without stopping the recorder here; the recorder is released
        // later when onDestroy calls stopRecording.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public class RecordCountDownTimer extends CountDownTimer {

        public RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division of the remaining time by 500 turns 1700 into 3; a value of 0 is not
            // shown.
            String num = String.valueOf(millisUntilFinished / 500);
            if (!"0".equals(num)) {
                countDownView.setText(num);
                countDownView.setVisibility(View.VISIBLE);
                //放大动画
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(400);
                countDownView.startAnimation(scaleAnimation);
            }

        }

        @Override
        public void onFinish() {
            // Hides the overlay when the countdown ends; recording continues until the scheduled
            // stop.
            countDownView.setVisibility(View.GONE);
            ToastUtil.show("开始录制吧！");
        }
    }
}
