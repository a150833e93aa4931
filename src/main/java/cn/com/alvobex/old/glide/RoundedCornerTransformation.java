/*
 * A Glide bitmap transformation that center-crops an image to the requested size and then paints
 * it inside a rounded-rectangle outline. The radius is its only state, and equals, hashCode and
 * the disk cache key all derive from it, so Glide treats instances with equal radii as the same
 * transformation when caching.
 */
package cn.com.alvobex.old.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedCornerTransformation extends BitmapTransformation {

  private static final String ID = "cn.com.alvobex.old.glide.RoundedCornerTransformation";

  private float radius = 0f;

  /**
   * Converts dp to pixels with the system display density; for example, a density of 3.0 and a dp
   * of 5 give a radius of 15 px.
   */
  public RoundedCornerTransformation(Context context, int dp) {
    super();
    DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
    this.radius = dm.density * dp;
  }

  @Override
  protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    return createRoundedBitmap(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // For a radius of 15 px the hashed bytes are the class id followed by "15.0", so each radius
    // gets its own disk cache entries.
    messageDigest.update((ID + radius).getBytes(Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof RoundedCornerTransformation
        && Float.compare(((RoundedCornerTransformation) o).radius, radius) == 0;
  }

  @Override
  public int hashCode() {
    return ID.hashCode() * 31 + Float.floatToIntBits(radius);
  }

  private Bitmap createRoundedBitmap(BitmapPool pool, Bitmap originBitmap) {
    if (originBitmap == null) {
      return null;
    }

    Bitmap roundedBitmap =
        pool.get(originBitmap.getWidth(), originBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(roundedBitmap);

    Paint paint = new Paint();
    BitmapShader shader =
        new BitmapShader(originBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
    paint.setShader(shader);
    paint.setAntiAlias(true);

    // The rectangle covers the whole bitmap and the shader samples originBitmap at the same
    // coordinates, so only the pixels inside the rounded outline are drawn onto the pooled bitmap.
    RectF rectF = new RectF(0, 0, originBitmap.getWidth(), originBitmap.getHeight());
    canvas.drawRoundRect(rectF, radius, radius, paint);

    return roundedBitmap;
  }
}
