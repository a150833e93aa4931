package top.zibin.luban;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * What the engine (b_2) asks of an image: whether it is a JPEG (FF D8 FF at its start) and by how
 * many degrees its EXIF orientation turns it.
 */
enum Checker {
    SINGLE;

    boolean isJPG(InputStream in) {
        try (InputStream s = in) {
            return s.read() == 0xFF && s.read() == 0xD8 && s.read() == 0xFF;
        } catch (IOException e) {
            return false;
        }
    }

    int getOrientation(InputStream in) {
        try (InputStream s = in) {
            switch (new ExifInterface(s).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
