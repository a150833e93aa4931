/*
 * Turns an image Glide is loading into a rounded-corner bitmap. transform first center-crops the
 * source to the requested output size, then getRoundedBitmap paints that crop through a shader
 * onto a pooled bitmap of the same size, clipped to a rounded rectangle whose radius is fixed in
 * pixels at construction.
 */
package cn.com.alvobex.bayuwen.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Draws the transformed image with rounded corners.
 */
public class GlideRoundTransform extends BitmapTransformation {
    public float radius = 0f;

    public GlideRoundTransform(Context context) {
        this(context, 10);
    }

    public GlideRoundTransform(Context context, int dp) {
        super();
        // Converts dp to pixels with the system display density rather than the passed context;
        // for example, density 3.0 and dp 10 give a 30 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return getRoundedBitmap(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    private Bitmap getRoundedBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // ARGB_8888 keeps an alpha channel, so the corners outside the rounded rectangle can stay
        // transparent.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }
}
