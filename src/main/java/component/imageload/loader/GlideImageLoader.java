package component.imageload.loader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.target.BaseTarget;

import component.imageload.config.CustomConfig;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * ImageLoader backed by Glide; turns CustomConfig options into a single Glide request.
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * The first source that is set wins, in this order: url, filePath, uri, resId, file,
     * remoteUrl, resourceUrl, then the placeholder resource itself. Returns null when none is set.
     * manager is the request manager's drawable or bitmap request, which the source is loaded into.
     */
    @Nullable
    private RequestBuilder buildRequest(CustomConfig config, RequestBuilder manager) {
        if (!TextUtils.isEmpty(config.getUrl())) {
            // url and filePath go through resolveUrl, so values without http: or https: get
            // ImageLoadManager.baseUrl prepended.
            return manager.load(CustomConfig.resolveUrl(config.getUrl()));
        }
        if (!TextUtils.isEmpty(config.getFilePath())) {
            return manager.load(CustomConfig.resolveUrl(config.getFilePath()));
        }
        if (!TextUtils.isEmpty(config.getUri())) {
            return manager.load(Uri.parse(config.getUri()));
        }
        if (config.getResId() > 0) {
            return manager.load(config.getResId());
        }
        if (config.getFile() != null) {
            return manager.load(config.getFile());
        }
        if (!TextUtils.isEmpty(config.getRemoteUrl())) {
            return manager.load(config.getRemoteUrl());
        }
        if (!TextUtils.isEmpty(config.getResourceUrl())) {
            return manager.load(config.getResourceUrl());
        }
        if (config.getPlaceholderRes() > 0) {
            return manager.load(config.getPlaceholderRes());
        }
        return null;
    }

    /**
     * The Builder leaves priority at 0, which matches no case and so maps to IMMEDIATE, the same
     * as any other unknown value.
     */
    private void applyPriority(CustomConfig config, RequestBuilder builder) {
        switch (config.getPriority()) {
            case CustomConfig.Builder.LOW:
                builder.priority(Priority.LOW);
                break;
            case CustomConfig.Builder.NORMAL:
                builder.priority(Priority.NORMAL);
                break;
            case CustomConfig.Builder.HIGH:
                builder.priority(Priority.HIGH);
                break;
            case CustomConfig.Builder.IMMEDIATE:
                builder.priority(Priority.IMMEDIATE);
                break;
            default:
                builder.priority(Priority.IMMEDIATE);
                break;
        }
    }

    /**
     * Transforms are applied in a fixed order: blur, grayscale, circle crop, sepia, then the corner
     * mode. Glide keeps one transform per resource class, so they go in as one, after the scale
     * type that load() set for a normal load.
     */
    private RequestBuilder applyTransforms(CustomConfig config, RequestBuilder builder) {
        List<Transformation<Bitmap>> transforms = new ArrayList<>();
        if (config.isBlur()) {
            transforms.add(new BlurTransformation(config.getBlurRadius()));
        }
        if (config.isGrayscale()) {
            transforms.add(new GrayscaleTransformation());
        }
        if (config.isCircleCrop()) {
            transforms.add(new CropCircleTransformation());
        }
        if (config.isSepia()) {
            transforms.add(new ColorFilterTransformation(config.getFilterValue()));
        }

        //圆角
        switch (config.getTransformMode()) {
            case CustomConfig.Builder.ALL_ROUNDING:
                transforms.add(new RoundedCornersTransformation(config.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.ALL));
                break;
            case CustomConfig.Builder.TOP_ROUNDING:
                transforms.add(new RoundedCornersTransformation(config.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.TOP));
                break;
            case CustomConfig.Builder.BOTTOM_ROUNDING:
                transforms.add(new RoundedCornersTransformation(config.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.BOTTOM));
                break;
        }
        if (!transforms.isEmpty()) {
            if (!config.isDirectLoad()) {
                transforms.add(0, config.getScaleType() == CustomConfig.Builder.CENTER_CROP ? new CenterCrop() : new FitCenter());
            }
            builder.transform(Bitmap.class, new MultiTransformation<>(transforms));
        }
        return builder;
    }

    @Override
    public boolean accepts(String url) {
        // Returns false for every url, so shouldShowPlaceholder decides using only placeholderRes,
        // resId and filePath.
        return false;
    }

    @Override
    public void load(CustomConfig config, BaseTarget target) {
        RequestManager requestManager = Glide.with(config.getContext());
        // A direct load, and any load without an ImageView, hands a Bitmap to the given target, so
        // its request is built as one.
        RequestBuilder builder = buildRequest(config, config.isDirectLoad() || !(config.getView() instanceof ImageView)
                ? requestManager.asBitmap() : requestManager.asDrawable());
        // Direct load applies only transforms, disk cache strategy and size, then loads into the
        // target. It skips placeholder, scale type, priority and error image. With no source the
        // target is told that the load failed.
        if (config.isDirectLoad()) {
            if (builder == null) {
                target.onLoadFailed(null);
                return;
            }
            applyTransforms(config, builder);
            if (config.getDiskCacheStrategy() != null) {
                builder.diskCacheStrategy(config.getDiskCacheStrategy());
            }
            if (config.getOverrideWidth() != 0 && config.getOverrideHeight() != 0) {
                builder.override(config.getOverrideWidth(), config.getOverrideHeight());
            }
            builder.into(target);
        } else {
            if (builder == null) {
                return;
            }

            //占位图
            if (CustomConfig.shouldShowPlaceholder(config)) {
                builder.placeholder(config.getPlaceholderRes());
            }

            //显示模式
            switch (config.getScaleType()) {
                case CustomConfig.Builder.CENTER_CROP:
                    builder.centerCrop();
                    break;
                case CustomConfig.Builder.CENTER_INSIDE:
                    builder.fitCenter();
                    break;
                case CustomConfig.Builder.FIT_CENTER:
                    builder.fitCenter();
                    break;
                default:
                    builder.fitCenter();
                    break;
            }

            applyTransforms(config, builder);

            //指定缩略图缩小比例
            if (config.getThumbnailScale() != 0) {
                // Glide treats this as a size multiplier, e.g. 0.25f first loads a quarter-size
                // preview.
                builder.thumbnail(config.getThumbnailScale());
            }

            //限制图片大小
            if (config.getOverrideWidth() != 0 && config.getOverrideHeight() != 0) {
                builder.override(config.getOverrideWidth(), config.getOverrideHeight());
            }

            //磁盘缓存策略
            if (config.getDiskCacheStrategy() != null) {
                builder.diskCacheStrategy(config.getDiskCacheStrategy());
            }

            //优先级
            applyPriority(config, builder);

            if (config.getErrorRes() > 0) {
                builder.error(config.getErrorRes());
            }

            if (config.isGif()) {
                requestManager.asGif();
            }

            // The request goes into the view when it is an ImageView, else into the given target.
            if (config.getView() instanceof ImageView) {
                builder.into((ImageView) config.getView());
            } else {
                builder.into(target);
            }
        }
    }
}
