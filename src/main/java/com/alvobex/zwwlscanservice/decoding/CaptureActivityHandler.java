/*
 * Two handlers split the work: this one runs on the main looper and reacts to results, while
 * decodeHandler runs on its own thread and decodes frames. Each frame's result comes back as
 * decode_succeeded or decode_failed, and a failure requests the next frame, so only one frame is
 * in flight at a time. The running flag ends the loop after the first success or after quit.
 */
package com.alvobex.zwwlscanservice.decoding;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.alvobex.zwwlscanservice.R;
import com.alvobex.zwwlscanservice.activity.NGCCaptureActivity;
import com.alvobex.zwwlscanservice.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan: preview frames are decoded on a worker thread; a decoded code goes to the screen,
 * a frame without one asks for the next frame.
 */
public final class CaptureActivityHandler extends Handler {
    private final NGCCaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Cleared on the first success or on quit; once it is false, any later result is dropped.
     */
    private boolean running = true;

    public CaptureActivityHandler(NGCCaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Binds this handler to the main thread, so results reach the activity there whichever
        // thread sends them.
        super(Looper.getMainLooper());
        this.activity = activity;
        final MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // With no formats given, only QR codes are looked for.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? java.util.EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // The reader is touched only on this thread.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == R.id.decode) {
                    Result result = decode(reader, (byte[]) msg.obj, msg.arg1, msg.arg2);
                    if (result != null) {
                        CaptureActivityHandler.this.obtainMessage(R.id.decode_succeeded, result).sendToTarget();
                    } else {
                        CaptureActivityHandler.this.obtainMessage(R.id.decode_failed).sendToTarget();
                    }
                }
            }
        };
        // CameraManager.init must have run and the camera must be open; requestPreviewFrame does
        // nothing unless the camera is previewing.
        CameraManager.getInstance().startPreview();
        restartPreviewAndDecode();
    }

    private static Result decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Rect frame = CameraManager.getInstance().getFramingRect();
        // Clamps the framing rect to the frame: with a 640x480 frame and a rect at left 700, left
        // becomes 639 and w becomes 1.
        int left = Math.max(0, Math.min(frame.left, width - 1));
        int top = Math.max(0, Math.min(frame.top, height - 1));
        int w = Math.min(frame.width(), width - left);
        int h = Math.min(frame.height(), height - top);
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // A frame without a code, or a crop the source rejects, gives null, which the caller
            // reports as decode_failed.
            return null;
        } finally {
            // Runs after every attempt, found or not, so no state from one frame carries into the
            // next.
            reader.reset();
        }
    }

    private void restartPreviewAndDecode() {
        CameraManager.getInstance().requestPreviewFrame(decodeHandler, R.id.decode);
        activity.getViewfinderView().drawViewfinder();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == R.id.decode_succeeded) {
            running = false;
            // No new frame is requested after a success.
            activity.handleDecodeResult((Result) msg.obj, null);
        } else if (msg.what == R.id.decode_failed) {
            // A picture that held no code says so; the camera goes on with the next frame.
            if (msg.obj instanceof String) {
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
            // Each failure requests exactly one more frame.
            CameraManager.getInstance().requestPreviewFrame(decodeHandler, R.id.decode);
        }
    }

    public void quit() {
        running = false;
        // Stopping the preview also clears the one-shot callback, so no further frame reaches
        // decodeHandler.
        CameraManager.getInstance().stopPreview();
        // A decode already running still finishes and may post a result; running being false makes
        // this handler drop it.
        decodeThread.quit();
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
