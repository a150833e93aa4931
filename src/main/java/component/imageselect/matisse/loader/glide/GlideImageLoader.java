package component.imageselect.matisse.loader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import component.imageselect.matisse.loader.ImageLoader;

/**
 * {@link component.imageselect.matisse.loader.ImageLoader}
 * 实施 Glide 加载图像
 */
public class GlideImageLoader implements ImageLoader {
    /**
     * 加载 GIF 图片
     *
     * @param context   Context
     * @param resizeX   图像调整大小的 X 轴
     * @param resizeY   图像调整大小的 Y 轴
     * @param imageView 要加载到的图片
     * @param uri       照片地址
     */
    @Override
    public void loadGif(@NonNull final Context context, final int resizeX, final int resizeY, @NonNull final ImageView imageView,
                        @NonNull final Uri uri) {
        // Fits the GIF inside resizeX by resizeY while keeping its aspect ratio, at high priority.
        // The request follows the lifecycle of context.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    /**
     * 加载缩略图
     *
     * @param context     上下文
     * @param resize      图像调整大小的 X 轴
     * @param placeholder 占位符图标
     * @param imageView   用作加载到的图片
     * @param uri         照片地址
     */
    @Override
    public void loadThumbnail(@NonNull final Context context,final int resize,final Drawable placeholder, @NonNull final ImageView imageView,
                              @NonNull final Uri uri) {
        // A square resize by resize target with centerCrop. For example, a 4000x3000 photo with
        // resize 200 is scaled to fill 200x200 and the longer side is cut off. asBitmap shows a
        // GIF as a still frame, and placeholder shows until it loads.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param resize    图像调整大小的 X 轴
     * @param resizeY   图像调整大小的 Y 轴
     * @param imageView 要加载到的图片
     * @param uri       照片地址
     */
    @Override
    public void loadImage(@NonNull final Context context, final int resize,final int resizeY, @NonNull final ImageView imageView,
                          @NonNull final Uri uri) {
        // No asGif or asBitmap, so Glide picks the decoded type itself. fitCenter keeps the whole
        // image inside resize by resizeY.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    /**
     * 加载 Bitmap
     *
     * @param context      上下文
     * @param resize       图像调整大小的 X 轴
     * @param placeholder  占位符图标
     * @param imageView    用作加载到的图片
     * @param uri          照片地址
     */
    @Override
    public void loadBitmap(@NonNull final Context context, final int resize, final Drawable placeholder, @NonNull final ImageView imageView,
                           @NonNull final Uri uri) {
        // Same request as loadThumbnail: a square center crop with a placeholder.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }
}
