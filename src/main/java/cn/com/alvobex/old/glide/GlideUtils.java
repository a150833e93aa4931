package cn.com.alvobex.old.glide;

import android.content.Context;
import android.widget.ImageView;

/**
 * The old screens' short name for GlideImageLoader's default load.
 */
public class GlideUtils {

    public static void loadImage(Context context, ImageView view, String url) {
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(context, view, url);
    }
}
