/*
 * Compresses a bitmap to JPEG, lowering the quality until the bytes fit the thumbnail limit.
 */
package service.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * A share card's thumbnail as JPEG bytes, small enough for WeChat (at most 32 KB).
 */
public class BitmapUtils {

    private static final int MAX_THUMB_BYTES = 32 * 1024;

    public static byte[] toThumbData(Bitmap bitmap, boolean recycle) {
        // A null bitmap gives null.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops 100, 90, …, 10 and stops at 10 even if the image is still too big. For
        // example, 40 KB at 100 and 30 KB at 90 returns the quality-90 bytes.
        while (out.size() > MAX_THUMB_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
