/*
 * Collects picker options through chained setters and then launches the image picker. A caller
 * makes a builder with from(activity), sets values such as authority, maximum count, crop ratio
 * and orientation, and then calls start(callback). start copies those stored values into a
 * SelectionCreator together with a fixed set of defaults. It then calls startPicker on that
 * creator. Selected paths come back in the result Intent and can be read with obtainPathResult.
 */
package component.imageselect.matisse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import component.imageselect.R;
import component.imageselect.matisse.crop.CropRatio;
import component.imageselect.matisse.internal.entity.CaptureStrategy;
import component.imageselect.matisse.loader.glide.GlideImageLoader;
import component.imageselect.upload.callback.UploadCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

public final class PickerBuilder {
    /**
     * 图片裁剪比例
     */
    private CropRatio cropRatio;
    /**
     * 拍照策略使用的父权限
     */
    private String authority;
    /**
     * Held weakly so the builder does not keep the Activity alive; getActivity returns null once
     * the Activity has been collected.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Every builder made through from holds null here, because from reaches only the
     * single-argument constructor, which passes null.
     */
    private final WeakReference<Fragment> fragmentRef;
    /**
     * 最大可选图片数
     */
    private int maxCount;
    /**
     * Passed as the first argument of startPicker; this is separate from the portrait orientation
     * that start sets on the creator.
     */
    private int orientation;

    private PickerBuilder(@NonNull final Activity activity, @Nullable final Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    private PickerBuilder(@NonNull final Activity activity) {
        this(activity, null);
    }

    /**
     * The default creator treats media types as mutually exclusive (true).
     */
    private SelectionCreator createDefaultCreator(final Set<MimeType> mimeTypeSet) {
        return createCreator(mimeTypeSet, true);
    }

    /**
     * 获取图片选择框
     *
     * @param activity Activity
     *
     * @return PickerBuilder
     */
    public static PickerBuilder from(@NonNull final Activity activity) {
        return new PickerBuilder(activity);
    }

    /**
     * 从给出的 Intent 中获取所选择的照片的地址集合
     *
     * @param intent 待检查的 Intent
     *
     * @return 照片的地址集合
     */
    public static List<String> obtainPathResult(@NonNull final Intent intent) {
        // Returns null when the Intent has no extra under this key, as getStringArrayListExtra
        // does for a missing key.
        return intent.getStringArrayListExtra("extra_result_selection_path");
    }

    /**
     * 设置父权限
     *
     * @param authority 父权限
     *
     * @return PickerBuilder
     */
    public PickerBuilder setAuthority(@NonNull final String authority) {
        this.authority = authority;
        return this;
    }

    /**
     * 创建 SelectionCreator
     *
     * @param mimeTypes          要提供的{@link MimeType}的集合
     * @param mediaTypeExclusive 媒体类型是否互斥
     *
     * @return SelectionCreator
     */
    public SelectionCreator createCreator(@NonNull final Set<MimeType> mimeTypes, final boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    public PickerBuilder setCropRatio(@NonNull final CropRatio cropRatio) {
        this.cropRatio = cropRatio;
        return this;
    }

    @Nullable
    Activity getActivity() {
        return activityRef.get();
    }

    @Nullable
    Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    /**
     * 设置最大可选图片数
     *
     * @param maxCount 最大可选图片数
     *
     * @return PickerBuilder
     */
    public PickerBuilder setMaxCount(final int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PickerBuilder setOrientation(final int orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * 使用默认配置开始选图
     *
     * @param callback 选图回调
     */
    public void start(@NonNull final UploadCallback callback) {
        // start reads authority, maxCount and cropRatio at call time, so the setters must run
        // before it. Values that were never set go through as null, null and 0.
        final SelectionCreator creator = this.createDefaultCreator(MimeType.of(MimeType.JPEG, MimeType.PNG));
        creator.setCountable(true);
        creator.setCapture(true);
        // Uses the authority from setAuthority, which is null if that setter was never called,
        // together with the fixed string "PhotoPicker".
        creator.setCaptureStrategy(new CaptureStrategy(true, authority, "PhotoPicker"));
        creator.setShowPreview(false);
        creator.setMaxImageCount(maxCount);
        creator.setSmoothScroll(true);
        creator.setGridExpectedSize(10);
        creator.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        creator.setThumbnailScale(0.85f);
        creator.setTheme(R.style.Matisse_Dracula);
        creator.setImageLoader(new GlideImageLoader());
        creator.setCropRatio(cropRatio);
        creator.startPicker(orientation, callback);
    }
}
