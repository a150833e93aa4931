/*
 * Opens the scan screen the way a caller would and checks its two decode paths. In the camera path
 * the screen's surface is created by hand and CameraManager's private camera is read by
 * reflection. Its preview size is set to the screen size, and one frame with a QR code drawn
 * inside the framing rect is pushed through the camera shadow's preview callback. The screen must
 * then finish with a result that carries the link. In the picture path a QR bitmap saved as a PNG
 * decodes to the link, while a blank PNG and an empty path both give null.
 */
package com.alvobex.zwwlscanservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.alvobex.zwwlscanservice.activity.NGCCaptureActivity;
import com.alvobex.zwwlscanservice.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The scan screen: a QR code seen by the camera (a Robolectric camera fed one frame) goes back to
 * the screen that opened it; a picture is decoded the same way, and one without a code gives none.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * Both tests encode this text and compare the decoded result against it.
     */
    private static final String LINK = "http://127.0.0.1/h5/course";

    private static NGCCaptureActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A silent phone: the screen plays no beep.
        ((AudioManager) caller.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // The screen is started from caller, and the intent that call produced is used to build it
        // so it gets the same extras.
        NGCCaptureActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(NGCCaptureActivity.class, intent).setup().get();
    }

    @Test
    public void aCodeSeenByTheCameraIsReturnedToTheCaller() throws Exception {
        NGCCaptureActivity scan = open();
        // surfaceCreated is called directly with the scanner view's holder; the camera field read
        // next is taken from the manager after this call.
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.scanner_view)).getHolder());
        CameraManager manager = CameraManager.getInstance();
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(manager);
        int w = manager.getScreenSize().x;
        int h = manager.getScreenSize().y;
        Camera.Parameters parameters = camera.getParameters();
        // The preview size equals the screen size, so each frame row is w bytes wide, and the
        // framing rect, in screen coordinates, indexes straight into the frame below.
        parameters.setPreviewSize(w, h);
        camera.setParameters(parameters);

        // A white frame (the Y plane of a YUV preview) with the code inside the scan frame.
        Rect rect = manager.getFramingRect();
        BitMatrix code = new QRCodeWriter().encode(LINK, BarcodeFormat.QR_CODE, rect.width(), rect.height());
        // A YUV preview of w by h holds w*h luminance bytes followed by half as many chroma bytes,
        // so 320 by 480 gives 153600 + 76800 = 230400; 255 everywhere makes the luminance white.
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Row rect.top+y starts at (rect.top+y)*w, and the dark modules set to 0
                    // become black pixels inside the scan frame.
                    frame[(rect.top + y) * w + rect.left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Decoding runs off the main thread, so the main looper is idled until the screen finishes
        // or the tries run out.
        for (int i = 0; i < 200 && !scan.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(scan.isFinishing());
        // 161 is the result code the scan screen is expected to return to its caller.
        assertEquals(161, shadowOf(scan).getResultCode());
        assertEquals(LINK, shadowOf(scan).getResultIntent().getStringExtra("qr_scan_result"));
    }

    @Test
    public void aPictureIsDecodedAndOneWithoutACodeGivesNothing() throws Exception {
        NGCCaptureActivity scan = open();
        // The writer draws the code with its margin to fill 180 by 180, so each matrix cell maps
        // to exactly one bitmap pixel below.
        BitMatrix code = new QRCodeWriter().encode(LINK, BarcodeFormat.QR_CODE, 180, 180);
        Bitmap bitmap = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 180; y++) {
            for (int x = 0; x < 180; x++) {
                bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File withCode = new File(scan.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(withCode)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(LINK, scan.decodeImageFile(withCode.getPath()).getText());

        bitmap.eraseColor(Color.WHITE);
        File blank = new File(scan.getCacheDir(), "blank.png");
        try (FileOutputStream out = new FileOutputStream(blank)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNull(scan.decodeImageFile(blank.getPath()));
        // An empty path gives null just as a picture without a code does.
        assertNull(scan.decodeImageFile(""));
    }
}
