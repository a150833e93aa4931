/*
 * Full-screen QR scanning screen. onCreate finds the views, initialises CameraManager and the
 * inactivity timer, and asks for camera permission. onResume opens the camera at once if the
 * surface exists, or later from surfaceCreated; initCamera then creates the CaptureActivityHandler
 * that drives decoding, and onPause quits it and closes the camera. Text decoded from the camera
 * (handleDecodeResult) or from a picked picture (onActivityResult) goes back to the caller as
 * "qr_scan_result" with result code 161, and the screen then finishes.
 */
package com.alvobex.zwwlscanservice.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.alvobex.zwwlscanservice.R;
import com.alvobex.zwwlscanservice.camera.CameraManager;
import com.alvobex.zwwlscanservice.decoding.CaptureActivityHandler;
import com.alvobex.zwwlscanservice.decoding.InactivityTimer;
import com.alvobex.zwwlscanservice.decoding.BitmapLuminanceSource;
import uniform.custom.utils.ScreenUtils2;
import com.alvobex.zwwlscanservice.view.ViewfinderView;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class NGCCaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    /**
     * Exists only while the camera is open: it is created in initCamera, nulled in onPause, and
     * left null if opening fails.
     */
    private CaptureActivityHandler handler;
    /**
     * True between surfaceCreated and surfaceDestroyed, and onResume reads it to decide whether
     * the camera can open immediately.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on every onResume from the ringer mode.
     */
    private boolean playBeep;
    /**
     * Holds the last bitmap produced by decodeImageFile, which is written from the background
     * decoding thread.
     */
    private Bitmap scanBitmap;
    LinearLayout selectPicLayout;
    private boolean vibrate;
    private ViewfinderView viewfinderView;
    private Vector<BarcodeFormat> decodeFormats = null;
    private String characterSet = null;
    /**
     * Filled from the media query in onActivityResult, and it keeps the previous pick if the query
     * returns no row.
     */
    private String photo_path = null;
    private ProgressDialog progressDialog = null;
    LinearLayout bottomLayout = null;
    AppCompatImageView closeButton = null;
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding lets the same prepared player start again on the next beep without
            // preparing it again.
            mediaPlayer.seekTo(0);
        }
    };

    private void checkCameraPermission() {
        // Below API 23 permissions are granted at install time, so only newer devices are checked
        // at runtime.
        if (Build.VERSION.SDK_INT >= 23 && androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
        }
    }

    private void initBeepSound() {
        // The player is built once and only when beeping is allowed, and later calls reuse it.
        if (this.playBeep && this.mediaPlayer == null) {
            // The volume keys control the beep's stream on this screen.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            MediaPlayer mediaPlayer = new MediaPlayer();
            this.mediaPlayer = mediaPlayer;
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setOnCompletionListener(this.beepCompletionListener);
            AssetFileDescriptor openRawResourceFd = getResources().openRawResourceFd(R.raw.beep);
            try {
                this.mediaPlayer.setDataSource(openRawResourceFd.getFileDescriptor(), openRawResourceFd.getStartOffset(), openRawResourceFd.getLength());
                // The descriptor can be closed once setDataSource has taken it.
                openRawResourceFd.close();
                this.mediaPlayer.setVolume(0.1f, 0.1f);
                this.mediaPlayer.prepare();
            } catch (IOException unused) {
                // Dropping the player on a load failure makes playBeepAndVibrate skip the sound
                // instead of starting an unprepared player.
                this.mediaPlayer = null;
            }
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openCamera(surfaceHolder);
        } catch (IOException | RuntimeException unused) {
            // If the camera cannot open, no handler is created, so no live decoding runs and
            // getHandler returns null.
            return;
        }
        // An existing handler is kept, so repeated calls do not start a second decoding loop.
        if (this.handler == null) {
            this.handler = new CaptureActivityHandler(this, this.decodeFormats, this.characterSet);
        }
    }

    private void playBeepAndVibrate() {
        MediaPlayer mediaPlayer;
        if (this.playBeep && (mediaPlayer = this.mediaPlayer) != null) {
            mediaPlayer.start();
        }
        if (this.vibrate) {
            ((Vibrator) getSystemService("vibrator")).vibrate(200L);
        }
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限通知");
        builder.setMessage("扫码需要相机权限");
        builder.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Request code 1000 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(NGCCaptureActivity.this, new String[]{"android.permission.CAMERA"}, 1000);
            }
        });
        // Not cancelable, so the user can leave the dialog only through the button.
        builder.setCancelable(false);
        builder.show();
    }

    // places the bottom bar below the centered scan frame and the picture button in the lower right corner
    private void adjustViewfinderLayout(View view, View view2) {
        Point point = CameraManager.getInstance().getScreenSize();
        if (point != null) {
            // The scan frame side is 70% of the smaller screen dimension, centred. Example: a
            // 1080x1920 screen gives min(756, 1344) = 756, left 162 and top 582, so the bottom bar
            // starts 10dp below y = 1338.
            int frameSide = (point.x * 7) / 10;
            int frameSideByHeight = (point.y * 7) / 10;
            if (frameSideByHeight < frameSide) {
                frameSide = frameSideByHeight;
            }
            int frameLeft = (point.x - frameSide) / 2;
            int frameTop = (point.y - frameSide) / 2;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = frameTop + frameSide + ScreenUtils2.dpToPx(this, 10.0f);
            view.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The picture button is 44dp square and 20dp in from the right and bottom edges, and
            // its top margin also subtracts its current height as returned by getHeight.
            layoutParams2.topMargin = (point.y - ScreenUtils2.dpToPx(this, 20.0f)) - this.selectPicLayout.getHeight();
            layoutParams2.leftMargin = (point.x - ScreenUtils2.dpToPx(this, 20.0f)) - ScreenUtils2.dpToPx(this, 44.0f);
            layoutParams2.width = ScreenUtils2.dpToPx(this, 44.0f);
            layoutParams2.height = ScreenUtils2.dpToPx(this, 44.0f);
            this.selectPicLayout.setLayoutParams(layoutParams2);
        }
    }


    private void initListener() {
        this.selectPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(NGCCaptureActivity.this, "ceshi", Toast.LENGTH_LONG).show();
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NGCCaptureActivity.this.finish();
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, NGCCaptureActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity.
        if (!(context instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void resetViewfinder() {
        this.viewfinderView.drawViewfinder();
        // Redraws the frame and re-applies the bottom bar's position.
        adjustViewfinderLayout(this.bottomLayout, null);
    }

    /**
     * Returns null before the camera opens and after onPause.
     */
    public Handler getHandler() {
        return this.handler;
    }

    public ViewfinderView getViewfinderView() {
        return this.viewfinderView;
    }

    public void handleDecodeResult(Result result, Bitmap bitmap) {
        // Resets the inactivity timer, then beeps and vibrates before handling the text.
        this.inactivityTimer.onActivity();
        playBeepAndVibrate();
        String text = result.getText();
        // Empty text sets no result, so the caller receives the default RESULT_CANCELED, and the
        // screen finishes in both branches.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "识别失败，内容为空", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("qr_scan_result", text);
            intent.putExtras(bundle);
            setResult(161, intent);
        }
        finish();
    }

    /**
     * Decodes the image file in two passes and returns null for an empty path, an undecodable file
     * or no QR code found.
     */
    public Result decodeImageFile(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Hashtable hashtable = new Hashtable();
        hashtable.put(DecodeHintType.CHARACTER_SET, "UTF8");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass only reads the bounds into options.outHeight; with inJustDecodeBounds no
        // pixels are loaded.
        this.scanBitmap = BitmapFactory.decodeFile(str, options);
        options.inJustDecodeBounds = false;
        // downsample so the decoded image is about 200 px high
        int sampleSize = (int) (options.outHeight / 200.0f);
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        this.scanBitmap = BitmapFactory.decodeFile(str, options);
        if (this.scanBitmap == null) {
            return null;
        }
        // BitmapLuminanceSource converts the bitmap's pixels to luminance for zxing, and
        // HybridBinarizer turns them into the black-and-white matrix that QRCodeReader searches.
        HybridBinarizer binarizer = new HybridBinarizer(new BitmapLuminanceSource(this.scanBitmap));
        BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
        QRCodeReader reader = new QRCodeReader();
        try {
            // The three zxing checked exceptions all map to null, and other runtime exceptions
            // propagate to the caller.
            return reader.decode(binaryBitmap, hashtable);
        } catch (NotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (ChecksumException e2) {
            e2.printStackTrace();
            return null;
        } catch (FormatException e3) {
            e3.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For request 100, the returned URI is queried for its "_data" file path.
        if (resultCode == RESULT_OK && requestCode == 100) {
            // This runs only for request code 100 with RESULT_OK.
            Cursor query = getContentResolver().query(intent.getData(), null, null, null, null);
            // If the cursor has no row, photo_path keeps its previous value, which may be null,
            // and decodeImageFile then returns null.
            if (query.moveToFirst()) {
                this.photo_path = query.getString(query.getColumnIndex("_data"));
            }
            query.close();
            // The dialog is not cancelable, so it stays up until a decode outcome dismisses it.
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage("正在扫描...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            // Decoding runs off the UI thread. Success sets result 161 and finishes; failure posts
            // R.id.decode_failed to the capture handler, or shows a toast when there is none.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Result decodeResult = NGCCaptureActivity.this.decodeImageFile(NGCCaptureActivity.this.photo_path);
                    if (decodeResult != null) {
                        Intent intent2 = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("qr_scan_result", decodeResult.getText());
                        intent2.putExtras(bundle);
                        // setResult is called on the worker thread, and only dismissing the dialog
                        // and finishing are moved to the UI thread.
                        NGCCaptureActivity.this.setResult(161, intent2);
                        NGCCaptureActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                NGCCaptureActivity.this.progressDialog.dismiss();
                                NGCCaptureActivity.this.finish();
                            }
                        });
                        return;
                    }
                    // The handler is read once into a local because onPause can null the field on
                    // the UI thread during decoding, so the check and the send use the same
                    // object.
                    final CaptureActivityHandler captureHandler = NGCCaptureActivity.this.handler;
                    if (captureHandler == null) {
                        NGCCaptureActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                NGCCaptureActivity.this.progressDialog.dismiss();
                                Toast.makeText(NGCCaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    Message obtainMessage = captureHandler.obtainMessage();
                    obtainMessage.what = R.id.decode_failed;
                    obtainMessage.obj = "Scan failed!";
                    captureHandler.sendMessage(obtainMessage);
                }
            }).start();
        }
        // The superclass is called for every request code, including the handled one.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag hides the status bar for the scanner layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ngc_activity_scanner);
        // CameraManager must be initialised here, before onResume and initCamera call
        // CameraManager.getInstance.
        CameraManager.init(getApplication());
        this.viewfinderView = findViewById(R.id.viewfinder_content);
        this.bottomLayout = findViewById(R.id.ll_scan_bottom);
        this.selectPicLayout = findViewById(R.id.ll_select_pic);
        this.closeButton = findViewById(R.id.iv_close);
        // hasSurface stays false until surfaceCreated runs.
        this.hasSurface = false;
        this.inactivityTimer = new InactivityTimer(this);
        checkCameraPermission();
        // Listeners are attached after findViewById, because they need the fields set just above.
        initListener();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped and the beep player is released so the field no longer refers to
        // it.
        this.inactivityTimer.shutdown();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CaptureActivityHandler captureActivityHandler = this.handler;
        if (captureActivityHandler != null) {
            // The decoding handler is stopped and dropped before the camera closes, so onResume
            // builds a fresh one through initCamera.
            captureActivityHandler.quit();
            this.handler = null;
        }
        CameraManager.getInstance().closeCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any result other than PERMISSION_GRANTED shows a toast and closes the screen.
        if (requestCode == 1000 && Build.VERSION.SDK_INT >= 23) {
            boolean allGranted = true;
            // Any single denied entry fails the check, while an empty results array leaves
            // allGranted true and the screen stays open.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (!allGranted) {
                Toast.makeText(this, "请到手机设置中手动给予权限", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.scanner_view)).getHolder();
        // A surface kept from before opens the camera at once; otherwise the camera opens in
        // surfaceCreated.
        if (this.hasSurface) {
            // Runs before decodeFormats and characterSet are reset below, so a handler created
            // here gets the values they held before.
            initCamera(holder);
        } else {
            // Registers this activity so surfaceCreated opens the camera once the surface exists.
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        this.decodeFormats = null;
        this.characterSet = null;
        this.playBeep = true;
        // only beep when the ringer is in normal mode
        if (((AudioManager) getSystemService("audio")).getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            // Beeping is allowed only in normal ringer mode, and this is decided before
            // initBeepSound so no player is prepared while the device is silent.
            this.playBeep = false;
        }
        initBeepSound();
        // Vibration is turned back on at every resume, whatever the ringer mode.
        this.vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The flag keeps the camera from being opened twice for the same surface.
        if (!this.hasSurface) {
            this.hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag makes the next onResume wait for a new surface.
        this.hasSurface = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items.
        return true;
    }
}
