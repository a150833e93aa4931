/*
 * Carries the settings for one image request: source, sizing, scale type, transforms, cache
 * strategy, priority, placeholder and error images. A Builder collects the values, and its load
 * method copies them into a new config, which it passes with a bitmap target to the loader from
 * ImageLoadManager.getLoader(). The loader reads the config only through its getters, so the
 * config is a snapshot taken at load time. Static helpers decide whether a placeholder applies and
 * prefix relative urls with the shared base url.
 */
package component.imageload.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.transition.ViewPropertyTransition;

import java.io.File;

public class CustomConfig {

    private Context context;
    private String url;
    private String remoteUrl;
    private String resourceUrl;
    private File file;
    /**
     * Like placeholderRes and errorRes, a resource id counts as set only when greater than 0.
     */
    private int resId;
    private String uri;
    private String filePath;
    private View view;
    /**
     * A value of 0 requests no thumbnail; the loader passes any other value to Glide's thumbnail.
     */
    private float thumbnailScale;
    /**
     * The override size applies only when both width and height are non-zero.
     */
    private int overrideWidth;
    private int overrideHeight;
    private int transformMode;
    private int cornerRadius;
    private int blurRadius;
    private float saturation;
    private int filterValue;
    private int scaleType;
    private DiskCacheStrategy diskCacheStrategy;
    private boolean directLoad;
    private int priority;
    private int placeholderRes;
    private int errorRes;
    private Animation animation;
    private boolean isGif;
    private boolean isCircleCrop;
    private boolean isGrayscale;
    private boolean isBlur;
    private boolean isSepia;


    public CustomConfig(Builder builder) {
        this.url = builder.url;
        this.thumbnailScale = builder.thumbnailScale;
        this.filePath = builder.filePath;
        this.file = builder.file;
        this.resId = builder.resId;
        this.resourceUrl = builder.resourceUrl;
        this.remoteUrl = builder.remoteUrl;
        this.uri = builder.uri;
        boolean useDefault = builder.useDefault;
        this.view = builder.view;
        int width = builder.unusedIntA;
        int height = builder.unusedIntB;
        this.overrideWidth = builder.overrideWidth2;
        this.overrideHeight = builder.overrideHeight2;
        this.transformMode = builder.transformMode2;
        if (transformMode == CustomConfig.Builder.ALL_ROUNDING) {
            this.cornerRadius = builder.cornerRadius2;
        }
        this.scaleType = builder.scaleType2;
        this.diskCacheStrategy = builder.diskCacheStrategy2;
        int loadCount = builder.extraIntA;
        int requestType = builder.extraIntB;
        ViewPropertyTransition.Animator animator = builder.animator;
        this.animation = builder.animation2;
        this.priority = builder.priority2;
        this.isCircleCrop = builder.isCircleCrop;
        this.isGrayscale = builder.isGrayscale;
        this.saturation = builder.saturation;
        this.filterValue = builder.filterValue;
        this.isBlur = builder.isBlur;
        this.isSepia = builder.isSepia;
        this.placeholderRes = builder.placeholderRes2;
        this.directLoad = builder.directLoad;
        this.isGif = builder.isGif;
        this.blurRadius = builder.blurRadius;
        this.errorRes = builder.errorRes2;
        BitmapListener listener = builder.listener;
    }


    /**
     * Returns true only when a placeholder is set, the source is neither a resource id nor a file
     * path, and the loader does not accept the url; e.g. placeholder 5 with only a url set gives
     * true when accepts returns false.
     */
    public static boolean shouldShowPlaceholder(CustomConfig config) {
        if (config.getPlaceholderRes() <= 0) return false;
        if (config.getResId() > 0) return false;
        if (!TextUtils.isEmpty(config.getFilePath())) return false;
        return !ImageLoadManager.getLoader().accepts(config.getUrl());
    }

    /**
     * Empty input is returned unchanged, and so is any string containing "http:" or "https:"
     * anywhere. Otherwise baseUrl, when set, is prepended, so "img/a.png" becomes baseUrl followed
     * by "img/a.png".
     */
    public static String resolveUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) return originUrl;
        boolean hasUrlPrefix = originUrl.contains("http:") || originUrl.contains("https:");
        if (!hasUrlPrefix && !TextUtils.isEmpty(ImageLoadManager.baseUrl)) {
            return ImageLoadManager.baseUrl + originUrl;
        }
        return originUrl;
    }

    /**
     * Hands this config and the target to the shared loader; called from Builder.load.
     */
    private void loadInto(BaseTarget<Bitmap> target) {
        ImageLoadManager.getLoader().load(this, target);
    }


    public boolean isGif() {
        return isGif;
    }

    public boolean isBlur() {
        return isBlur;
    }

    public boolean isGrayscale() {
        return isGrayscale;
    }

    public boolean isSepia() {
        return isSepia;
    }

    public boolean isCircleCrop() {
        return isCircleCrop;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public float getSaturation() {
        return saturation;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Falls back to the application context saved by the most recent Builder constructor, and
     * keeps it for later calls.
     */
    public Context getContext() {
        if (context == null) {
            context = ImageLoadManager.appContext;
        }
        return context;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public File getFile() {
        return file;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFilterValue() {
        return filterValue;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getPriority() {
        return priority;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getResId() {
        return resId;
    }

    public int getScaleType() {
        return scaleType;
    }

    public int getTransformMode() {
        return transformMode;
    }

    public View getView() {
        return view;
    }

    public float getThumbnailScale() {
        return thumbnailScale;
    }

    public String getUrl() {
        return url;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public boolean isDirectLoad() {
        return directLoad;
    }

    /**
     * Collects request settings. load copies the current field values into a config, so later
     * setter calls do not change a request that has already started.
     */
    public static class Builder {

        /**
         * Scale type codes are 0, 1 and 2; an unset scale type is 0, which is FIT_CENTER.
         */
        public static final int FIT_CENTER = 0;
        public static final int CENTER_CROP = FIT_CENTER + 1;
        public static final int CENTER_INSIDE = CENTER_CROP + 1;

        //圆角
        public static final int ALL_ROUNDING = 1;
        /**
         * Corner modes count up from ALL_ROUNDING, so TOP is 2 and BOTTOM is 3; an unset mode is 0
         * and rounds no corners.
         */
        public static final int TOP_ROUNDING = ALL_ROUNDING + 1;
        public static final int BOTTOM_ROUNDING = TOP_ROUNDING + 1;

        /**
         * Priority codes count down from IMMEDIATE = 4 to LOW = 1; the loader maps an unset 0,
         * like any unknown code, to immediate priority.
         */
        public static final int IMMEDIATE = 4;
        public static final int HIGH = IMMEDIATE - 1;
        public static final int NORMAL = HIGH - 1;
        public static final int LOW = NORMAL - 1;

        private View view;

        private String url;
        private int resId;
        private File file;
        private String uri;
        private String filePath;
        private BitmapListener listener;
        private String resourceUrl;
        private String remoteUrl;

        /**
         * Read from the shared flag when the builder is created, so a later change to the flag
         * does not affect this builder.
         */
        private boolean useDefault = ImageLoadManager.defaultEnabled;
        private boolean isGif = false;

        /**
         * Selects the loader's direct bitmap path; the builder offers no way to clear it once set.
         */
        private boolean directLoad;

        //指定缩略图缩小比例
        private float thumbnailScale;
        private boolean isBlur = false;
        private int blurRadius;
        private boolean isGrayscale = false;
        private float saturation;
        private boolean isCircleCrop = false;
        private boolean isSepia = false;
        private int filterValue;
        //裁剪属性
        private int cornerRadius2;
        //图片显示方式
        private int scaleType2;
        //裁剪方式
        private int transformMode2;
        //限制图片大小
        private int overrideWidth2;
        private int overrideHeight2;
        //磁盘缓存策略
        private DiskCacheStrategy diskCacheStrategy2;
        //优先级
        private int priority2;

        private int placeholderRes2;
        private int errorRes2;

        //动画
        public Animation animation2;

        private int unusedIntA;
        private int unusedIntB;
        public int extraIntA;
        public int extraIntB;
        public ViewPropertyTransition.Animator animator;


        /**
         * Each new Builder overwrites the shared ImageLoadManager.appContext with the application
         * context of this context.
         */
        public Builder(Context context) {
            ImageLoadManager.appContext = context.getApplicationContext();
        }

        public Builder setDirectLoad() {
            this.directLoad = true;
            return this;
        }

        /**
         * Builds a fresh config on each call, so one builder can start several loads with the same
         * settings.
         */
        public void load(BaseTarget<Bitmap> target) {
            CustomConfig config = new CustomConfig(this);
            config.loadInto(target);
        }

        /**
         * Empty or null input keeps the previous url. Any occurrence of "gif" marks the load as a
         * gif, e.g. "a/b.gif", and a later url without it does not clear the flag.
         */
        public Builder setUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return this;
            }

            this.url = url;
            if (url.contains("gif")) {
                isGif = true;
            }
            return this;
        }

    }

    public interface BitmapListener {

    }

}
