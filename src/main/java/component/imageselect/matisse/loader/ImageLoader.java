package component.imageselect.matisse.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * "IMAGE LOADER"接口，用于处理图像加载。
 * 允许像 Glide 或 Picasso 这样灵活的实现。
 */
public interface ImageLoader {
    /**
     * 加载 GIF 图片
     *
     * @param context   Context
     * @param resizeX   图像调整大小的 X 轴
     * @param resizeY   图像调整大小的 Y 轴
     * @param imageView 要加载到的图片
     * @param uri1      照片地址
     */
    void loadGif(final Context context, final int resizeX, final int resizeY, final ImageView imageView, final Uri uri1);

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param resize    图像调整大小的 X 轴
     * @param resizeY   图像调整大小的 Y 轴
     * @param imageView 要加载到的图片
     * @param uri1      照片地址
     */
    void loadImage(final Context context, final int resize, final int resizeY, final ImageView imageView, final Uri uri1);

    /**
     * 加载缩略图
     *
     * @param context      上下文
     * @param resize       图像调整大小的 X 轴
     * @param placeholder  占位符图标
     * @param imageView    用作加载到的图片
     * @param uri          照片地址
     */
    void loadThumbnail(final Context context, final int resize, final Drawable placeholder, final ImageView imageView, final Uri uri);

    /**
     * 加载 Bitmap
     *
     * @param context      上下文
     * @param resize       图像调整大小的 X 轴
     * @param placeholder  占位符图标
     * @param imageView    用作加载到的图片
     * @param uri          照片地址
     */
    void loadBitmap(final Context context, final int resize, final Drawable placeholder, final ImageView imageView, final Uri uri);
}
