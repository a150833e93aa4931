/*
 * Static helpers that start Glide loads into an ImageView, each with a fixed mix of disk caching,
 * scaling (center crop, center inside or rounded corners) and placeholder and error images. Every
 * method drops the call when the view is null, and the String-based ones also drop it when the uri
 * is null or empty. Loads for an Activity context run only while that Activity is not destroyed,
 * because Glide.with rejects a destroyed Activity. Only loadCroppedWithDefaultPlaceholder and
 * loadShopImage also load for other contexts, such as the application context. String uris pass
 * through the loaders registered in TGlideModule, which include WidthUrlLoader.
 */
package cn.com.alvobex.old.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.alvobex.old.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide图片加载工具类
 */

public class GlideImageLoader {
    /**
     * 以center_crop的方式进行裁剪
     *
     * @param view    ImageView
     * @param context 上下文对象
     * @param uri     加载路径
     */
    public static void loadCroppedWithDefaultPlaceholder(Context context, ImageView view, String uri) {
        // A null or empty uri returns before any Glide request is built, so the view keeps what it
        // showed before and no placeholder is set.
        if (view == null || TextUtils.isEmpty(uri)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (!((Activity) context).isDestroyed()) {
                // DiskCacheStrategy.ALL keeps both the fetched source and the cropped result on
                // disk, so a later load of the same uri at the same size can skip the download and
                // the crop.
                Glide.with(context)
                        .load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.mipmap.image_placeholder)
                        .error(R.mipmap.image_placeholder)
                        .into(view);
            }
        } else {
            // A non-Activity context loads with the same options; an application context ties the
            // request to the application's lifetime rather than to one screen's.
            Glide.with(context)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.mipmap.image_placeholder)
                    .error(R.mipmap.image_placeholder)
                    .into(view);
        }
    }


    /**
     * 加载图片资源
     *
     * @param view ImageView
     * @param uri  图片资源id
     */
    public static void loadResource(Context context, ImageView view, int uri) {
        // The int is a resource id rather than a URL, so only the view is checked.
        if (view == null) {
            return;
        }

        // Nothing loads unless the context is a live Activity; null, application and other
        // contexts fall through silently and no placeholder is shown.
        if ((context != null)) {
            if (context instanceof Activity) {
                if (!((Activity) context).isDestroyed()) {
                    Glide.with(context)
                            .load(uri)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(view);
                }
            }
        }
    }

    /**
     * 以center_crop的方式进行裁剪，可以使用不同的占位图
     *
     * @param view        ImageView
     * @param context     上下文对象
     * @param uri         加载路径
     * @param placeholder 占位符
     * @param error       错误占位符
     */
    public static void loadCroppedWithPlaceholder(
            Context context, ImageView view,
            String uri, int placeholder,
            int error) {
        // A null context is folded into this first check; below, a non-Activity context loads
        // nothing.
        if (view == null || TextUtils.isEmpty(uri)
                || context == null) {
            return;
        }

        if ((context instanceof Activity)) {
            if (!((Activity) context).isDestroyed()) {
                // The caller's placeholder id is shown while the request runs, and the error id
                // replaces it if fetching or decoding fails; the same id may be passed for both.
                Glide.with(context)
                        .load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(placeholder)
                        .error(error)
                        .centerCrop()
                        .into(view);
            }
        }
    }

    /**
     * 居中裁剪
     *
     * @param view    ImageView
     * @param context 上下文对象
     * @param uri     加载路径
     */
    public static void loadCenterCrop(Context context, ImageView view, String uri) {
        // Here a null context needs no check of its own, because it fails the instanceof test
        // below and the call ends without loading.
        if (view == null || TextUtils.isEmpty(uri)) {
            return;
        }
        if ((context instanceof Activity)) {
            if (!((Activity) context).isDestroyed()) {
                // No placeholder or error image is set, so the view shows no image while loading
                // or after a failure.
                Glide.with(context)
                        .load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(view);
            }
        }

    }

    /**
     * 直接以设置的drawables为占位图
     *
     * @param view        ImageView
     * @param context     上下文对象
     * @param uri         加载路径
     * @param placeholder 占位符
     * @param error       错误占位符
     */
    public static void loadWithDrawables(
            Context context, ImageView view,
            String uri, Drawable placeholder,
            Drawable error) {
        // The Drawables are used as given; no disk cache strategy or crop is set, so Glide's
        // default caching applies and the ImageView's scaleType decides the fit.
        if (view == null || TextUtils.isEmpty(uri)
                || context == null) {
            return;
        }

        if ((context instanceof Activity)) {
            if (!((Activity) context).isDestroyed()) {
                Glide.with(context)
                        .load(uri)
                        .placeholder(placeholder)
                        .error(error)
                        .into(view);
            }
        }
    }

    /**
     * 以默认占位图进行加载
     *
     * @param view    ImageView
     * @param context 上下文对象
     * @param uri     加载路径
     */
    public static void loadWithDefaultPlaceholder(Context context,
                                                  ImageView view, String uri) {
        if (view == null || TextUtils.isEmpty(uri)) {
            return;
        }
        if ((context instanceof Activity)) {
            if (!((Activity) context).isDestroyed()) {
                // Same options as loadCroppedWithDefaultPlaceholder but without centerCrop, so the
                // view's scaleType scales the image.
                Glide.with(context)
                        .load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.image_placeholder)
                        .error(R.mipmap.image_placeholder)
                        .into(view);
            }
        }
    }

    /**
     * 商铺图片的加载（默认头像加载）
     *
     * @param view    ImageView
     * @param context 上下文对象
     * @param uri     加载路径
     */
    public static void loadShopImage(Context context,
                                     ImageView view, String uri) {
        if (view == null || TextUtils.isEmpty(uri)) {
            return;
        }
        // The shop fallback image serves as both placeholder and error image; it comes from the
        // drawable folder, unlike the mipmap placeholder the other methods use.
        int shopImage = R.drawable.shop_default_image;
        if (context == null) {
            return;
        }
        if ((context instanceof Activity)) {
            if (!((Activity) context).isDestroyed()) {
                Glide.with(context)
                        .load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(shopImage)
                        .error(shopImage)
                        .into(view);
            }
        } else {
            Glide.with(context)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(shopImage)
                    .error(shopImage)
                    .into(view);
        }
    }


    /**
     * 对于一些不想缓存到本地，且想进行一定转换的，可以使用这种方式
     *
     * @param view    ImageView
     * @param context 上下文对象
     * @param uri     加载路径
     */
    public static void loadWithoutCache(Context context,
                                        ImageView view, String uri) {
        if (view == null || TextUtils.isEmpty(uri)) {
            return;
        }
        if ((context instanceof Activity)) {
            if (!((Activity) context).isDestroyed()) {
                // Skipping both the disk and the memory cache makes every call fetch and decode
                // the uri again, so a changed image behind the same uri is always seen.
                Glide.with(context)
                        .load(uri)
                        // 设置缓存的处理方式为不缓存
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        // 跳过内存缓存
                        .skipMemoryCache(true)
                        .centerCrop()
                        .into(view);
            }
        }
    }

    /**
     * 加载图片
     *
     * @param view        ImageView
     * @param context     上下文对象
     * @param uri         加载路径
     * @param placeholder 占位符
     * @param error       错误占位符
     */
    public static void loadWithPlaceholder(Context context,
                                           ImageView view, String uri, int placeholder,
                                           int error) {
        if (view == null || TextUtils.isEmpty(uri)) {
            return;
        }
        if ((context instanceof Activity)) {
            if (!((Activity) context).isDestroyed()) {
                // Like loadCroppedWithPlaceholder but with no center crop, so the view's scaleType
                // decides how the image fits.
                Glide.with(context)
                        .load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(placeholder)
                        .error(error)
                        .into(view);
            }
        }
    }

    /**
     * Scales the image with centerInside so all of it fits the view without cropping and without
     * being enlarged, with the default placeholder shown while loading and on failure.
     */
    public static void loadCenterInside(Context context,
                                        ImageView view, String uri) {
        if (view == null || TextUtils.isEmpty(uri)) {
            return;
        }
        if ((context instanceof Activity)) {
            if (!((Activity) context).isDestroyed()) {
                Glide.with(context)
                        .load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerInside()
                        .placeholder(R.mipmap.image_placeholder)
                        .error(R.mipmap.image_placeholder)
                        .into(view);
            }
        }
    }

    /**
     * 加载图片，并转换成圆角图片
     *
     * @param view    ImageView
     * @param context 上下文对象
     * @param uri     加载路径
     */
    public static void loadRounded(Context context,
                                   ImageView view, String uri) {
        if (view == null || TextUtils.isEmpty(uri)) {
            return;
        }
        if ((context instanceof Activity)) {
            if (!((Activity) context).isDestroyed()) {
                // The corner radius is 5 dp, which RoundedCornerTransformation turns into pixels;
                // because that transformation center-crops first, the rounded image also fills the
                // requested size.
                Glide.with(context)
                        .asBitmap() // 注意是 asBitmap
                        .load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new RoundedCornerTransformation(context, 5))
                        .placeholder(R.mipmap.image_placeholder)
                        .error(R.mipmap.image_placeholder)
                        .into(view);
            }
        }
    }
}
