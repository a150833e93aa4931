package component.imageselect.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.Set;

import component.imageselect.matisse.crop.CropRatio;
import component.imageselect.matisse.internal.entity.CaptureStrategy;
import component.imageselect.matisse.loader.ImageLoader;
import component.imageselect.matisse.ui.MatisseActivity;
import component.imageselect.upload.callback.UploadCallback;

/**
 * Stand-in for the image picker library's selection settings (the library and its picker screen
 * are not served). startPicker opens the picking screen (ui.MatisseActivity) for result (request
 * code 1) on the fragment, or else the activity, of the PickerBuilder, offering the MIME types
 * given; it keeps the callback for that screen, which uploads the picture and calls back, and the
 * picked paths come back to the asking screen's onActivityResult. The grid, preview, theme and
 * capture settings of the library's own screen are kept but have no screen to apply to here.
 */
public final class SelectionCreator {

    public static final int REQUEST_CODE_CHOOSE = 1;

    private final PickerBuilder builder;
    private final Set<MimeType> mimeTypes;
    private final boolean mediaTypeExclusive;
    private boolean countable;
    private boolean capture;
    private CaptureStrategy captureStrategy;
    private boolean showPreview;
    private int maxImageCount;
    private boolean smoothScroll;
    private int gridExpectedSize;
    private int orientation;
    private float thumbnailScale;
    private int theme;
    private ImageLoader imageLoader;
    private CropRatio cropRatio;
    /** The callback of the last startPicker, held for the picking screen (an Activity can't be put in an Intent). */
    private static UploadCallback pendingCallback;

    SelectionCreator(PickerBuilder builder, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.builder = builder;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    public void setCountable(boolean countable) {
        this.countable = countable;
    }

    public void setCapture(boolean capture) {
        this.capture = capture;
    }

    public void setCaptureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
    }

    public void setShowPreview(boolean showPreview) {
        this.showPreview = showPreview;
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public void setGridExpectedSize(int gridExpectedSize) {
        this.gridExpectedSize = gridExpectedSize;
    }

    public void setRequestedOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setThumbnailScale(float thumbnailScale) {
        this.thumbnailScale = thumbnailScale;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setCropRatio(CropRatio cropRatio) {
        this.cropRatio = cropRatio;
    }

    public void startPicker(int orientation, UploadCallback callback) {
        Activity activity = builder.getActivity();
        if (activity == null) {
            return;
        }
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.toString();
        }
        pendingCallback = callback;
        Intent intent = new Intent(activity, MatisseActivity.class)
                .putExtra(Intent.EXTRA_MIME_TYPES, types)
                .putExtra("max_count", maxImageCount);
        if (cropRatio != null) {
            intent.putExtra("crop_width", cropRatio.getWidth()).putExtra("crop_height", cropRatio.getHeight());
        }
        Fragment fragment = builder.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE_CHOOSE);
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE);
        }
    }

    /** The callback of the last startPicker, handed once to the picking screen. */
    public static UploadCallback takeCallback() {
        UploadCallback callback = pendingCallback;
        pendingCallback = null;
        return callback;
    }
}
