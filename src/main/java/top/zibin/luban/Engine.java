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
class Engine {
  private InputStreamProvider srcImg;
  private File tagImg;
  private boolean focusAlpha;

  private int srcWidth;
  private int srcHeight;

  Engine(InputStreamProvider inputProvider, File outputFile, boolean focusAlpha) throws IOException {
    this.tagImg = outputFile;
    this.srcImg = inputProvider;
    this.focusAlpha = focusAlpha;
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // Only the bounds are decoded, so no pixels are allocated. srcWidth and srcHeight receive the
    // width and height.
    options.inJustDecodeBounds = true;
    options.inSampleSize = 1;
    BitmapFactory.decodeStream(inputProvider.open(), null, options);
    srcWidth = options.outWidth;
    srcHeight = options.outHeight;
  }

  /**
   * 按照一定的数学公式通过宽高得出采样率
   * @return 采样率
   */
  private int computeSize() {
    // Odd sides are rounded up to even. This mutates srcWidth and srcHeight, and a second call
    // leaves them unchanged.
    srcWidth = srcWidth % 2 == 1 ? srcWidth + 1 : srcWidth;
    srcHeight = srcHeight % 2 == 1 ? srcHeight + 1 : srcHeight;

    int longSide = Math.max(srcWidth, srcHeight);
    int shortSide = Math.min(srcWidth, srcHeight);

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
  private Bitmap rotatingImage(Bitmap bitmap, int rotateAngle){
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
  File compress() throws IOException {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = computeSize();

    // Each read opens the source again, because a decode consumes its stream.
    Bitmap tagBitmap = BitmapFactory.decodeStream(srcImg.open(), null, options);
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // JPEG 图片按 EXIF 方向旋转
    if (Checker.SINGLE.isJPG(srcImg.open()))
    {
      int orientation = Checker.SINGLE.getOrientation(srcImg.open());
      tagBitmap = rotatingImage(tagBitmap,orientation);
    }

    // When focusAlpha is set, PNG is used, and the quality value 60 has no effect on it. The bitmap
    // is recycled once its bytes are in the stream.
    tagBitmap.compress(focusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream);
    tagBitmap.recycle();

    FileOutputStream fos = new FileOutputStream(tagImg);
    try {
      fos.write(stream.toByteArray());
      fos.flush();
    } finally {
      fos.close();
    }

    stream.close();

    return tagImg;
  }
}
