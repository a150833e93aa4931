package top.zibin.luban;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩引擎
 */
class b_2 {
  private c a;
  private File b;
  private boolean e;

  private int c;
  private int d;

  b_2(c inputProvider, File outputFile, boolean focusAlpha) throws IOException {
    this.b = outputFile;
    this.a = inputProvider;
    this.e = focusAlpha;
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // Only the bounds are decoded, so no pixels are allocated. c and d receive the width and
    // height.
    options.inJustDecodeBounds = true;
    options.inSampleSize = 1;
    BitmapFactory.decodeStream(inputProvider.open(), null, options);
    c = options.outWidth;
    d = options.outHeight;
  }

  /**
   * 按照一定的数学公式通过宽高得出采样率
   * @return 采样率
   */
  private int b() {
    // Odd sides are rounded up to even. This mutates c and d, and a second call leaves them
    // unchanged.
    c = c % 2 == 1 ? c + 1 : c;
    d = d % 2 == 1 ? d + 1 : d;

    int longSide = Math.max(c, d);
    int shortSide = Math.min(c, d);

    // 0.5625 is 9/16. For example, 3000x4000 gives scale 0.75, and longSide 4000 falls below 4990,
    // so the result is 2. A longSide of exactly 4990 skips both earlier checks and gives 4990/1280
    // = 3.
    float scale = ((float) shortSide / longSide);
    if (scale <= 1 && scale > 0.5625) {
      if (longSide < 1664) {
        return 1;
      } else if (longSide < 4990) {
        return 2;
      } else if (longSide > 4990 && longSide < 10240) {
        return 4;
      } else {
        return longSide / 1280 == 0 ? 1 : longSide / 1280;
      }
    } else if (scale <= 0.5625 && scale > 0.5) {
      return longSide / 1280 == 0 ? 1 : longSide / 1280;
    } else {
      // For thin images, the long side is compared against 1280/scale. For example, 1000x4000
      // gives scale 0.25, and ceil(4000/5120) = 1.
      return (int) Math.ceil(longSide / (1280.0 / scale));
    }
  }
  private Bitmap c(Bitmap bitmap, int rotateAngle){
    Matrix m = new Matrix();
    m.postRotate(rotateAngle);
    // The filter flag smooths the rotated pixels. A new bitmap is returned with the rotated
    // dimensions.
    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),m, true);
    return bitmap;
  }

  /**
   * 压缩图片质量并且输出到指定位置
   * @return 输出的文件地址
   * @throws IOException 异常抛出
   */
  File a() throws IOException {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = b();

    // Each read opens the source again, because a decode consumes its stream.
    Bitmap tagBitmap = BitmapFactory.decodeStream(a.open(), null, options);
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // JPEG 图片按 EXIF 方向旋转
    if (Checker.SINGLE.isJPG(a.open()))
    {
      int orientation = Checker.SINGLE.getOrientation(a.open());
      tagBitmap = c(tagBitmap,orientation);
    }

    // When e is set, PNG is used, and the quality value 60 has no effect on it. The bitmap is
    // recycled once its bytes are in the stream.
    tagBitmap.compress(e ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream);
    tagBitmap.recycle();

    FileOutputStream fos = new FileOutputStream(b);
    try {
      fos.write(stream.toByteArray());
      fos.flush();
    } finally {
      fos.close();
    }

    stream.close();

    return b;
  }
}
