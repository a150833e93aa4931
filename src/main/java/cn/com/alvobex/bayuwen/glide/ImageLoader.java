/*
 * Routes the screens' many image-loading entry points, most of them aliases, into a few paths. The
 * paths are: the private crop helpers handed to GlideImageLoader, the private circle helpers that
 * call Glide directly, and direct GlideImageLoader calls for center-inside and for resource ids. A
 * change to how one kind of image loads therefore belongs in its helper, and every alias picks it
 * up. The single instance exists only for the instance form of loadImage, which takes its context
 * from the view.
 */
package cn.com.alvobex.bayuwen.glide;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.alvobex.old.glide.GlideImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The screens' image loading under the names they call it by: a url into an ImageView,
 * center-cropped with the default placeholder, or with the given placeholder and error images,
 * or cut to a circle. The work is GlideImageLoader's.
 */
public class ImageLoader {

    /**
     * Created eagerly and holds no state, so getInstance always returns this same object.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    /** For the callers that load through an instance. */
    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * A url into the view, center-cropped, with the given image (0: none) as placeholder and
     * error image.
     */
    public void loadImage(String url, int placeholder, ImageView view) {
        // A null view is ignored; otherwise the view's own context is used, so callers need no
        // Context of their own.
        if (view != null) {
            // The same id serves as both images; for example, loadImage(url, R.drawable.x, view)
            // shows x while loading and again if the load fails.
            crop(view.getContext(), view, url, placeholder, placeholder);
        }
    }

    /**
     * Null or empty urls are not checked here; what happens to them is up to GlideImageLoader.
     */
    private static void crop(Context context, ImageView view, String url) {
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(context, view, url);
    }

    private static void crop(Context context, ImageView view, String url, int placeholder, int error) {
        GlideImageLoader.loadCroppedWithPlaceholder(context, view, url, placeholder, error);
    }

    private static void circle(Context context, ImageView view, String url) {
        // Skips the load for a null view or context, an empty url, or a destroyed Activity,
        // because Glide refuses to start a load for a destroyed Activity.
        if (view == null || TextUtils.isEmpty(url) || context == null
                || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        // No placeholder or error image is set, so the view keeps what it showed until the
        // circular image arrives.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    private static void circle(Context context, ImageView view, String url, int placeholder, int error) {
        // Unlike the three-argument form, a null or empty url is not checked here and still goes
        // to Glide, which then handles it with the given images.
        if (view == null || context == null
                || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(error)).into(view);
    }

    /**
     * Each of these aliases, loadOval and loadOvalImage included, center-crops with the default
     * placeholder; none cuts an oval or a circle.
     */
    public static void display(Context context, ImageView view, String url) { crop(context, view, url); }
    public static void display2(Context context, ImageView view, String url) { crop(context, view, url); }
    public static void displayImage(Context context, ImageView view, String url) { crop(context, view, url); }
    public static void load(Context context, ImageView view, String url) { crop(context, view, url); }
    public static void loadImage(Context context, ImageView view, String url) { crop(context, view, url); }
    public static void loadIcon(Context context, ImageView view, String url) { crop(context, view, url); }
    public static void loadCourseImage(Context context, ImageView view, String url) { crop(context, view, url); }
    public static void loadDetailImage(Context context, ImageView view, String url) { crop(context, view, url); }
    public static void loadProductImage(Context context, ImageView view, String url) { crop(context, view, url); }
    public static void loadOval(Context context, ImageView view, String url) { crop(context, view, url); }
    public static void loadOvalImage(Context context, ImageView view, String url) { crop(context, view, url); }

    /**
     * Goes straight to GlideImageLoader's center-inside load instead of through the crop helpers.
     */
    public static void loadFullImage(Context context, ImageView view, String url) {
        GlideImageLoader.loadCenterInside(context, view, url);
    }

    /**
     * The three circle aliases share circle's early returns for a null view or context, an empty
     * url and a destroyed Activity.
     */
    public static void displayCircle(Context context, ImageView view, String url) { circle(context, view, url); }
    public static void displayCircle1(Context context, ImageView view, String url) { circle(context, view, url); }
    public static void loadCircleImage(Context context, ImageView view, String url) { circle(context, view, url); }

    /**
     * Takes a drawable resource id instead of a url and is handed straight to GlideImageLoader.
     */
    public static void loadImageResource(Context context, ImageView view, int resId) {
        GlideImageLoader.loadResource(context, view, resId);
    }

    /**
     * These overloads take separate placeholder and error ids; all of them center-crop except
     * displayCircleImage, which uses the circle path.
     */
    public static void display(Context context, ImageView view, String url, int placeholder, int error) { crop(context, view, url, placeholder, error); }
    public static void displayImage(Context context, ImageView view, String url, int placeholder, int error) { crop(context, view, url, placeholder, error); }
    public static void displayCircleImage(Context context, ImageView view, String url, int placeholder, int error) { circle(context, view, url, placeholder, error); }
    public static void displayWithPlaceholder(Context context, ImageView view, String url, int placeholder, int error) { crop(context, view, url, placeholder, error); }
    public static void load(Context context, ImageView view, String url, int placeholder, int error) { crop(context, view, url, placeholder, error); }
    public static void loadIcon(Context context, ImageView view, String url, int placeholder, int error) { crop(context, view, url, placeholder, error); }
    /**
     * This static form differs in signature from the instance loadImage(url, placeholder, view):
     * it takes an explicit context and two separate ids.
     */
    public static void loadImage(Context context, ImageView view, String url, int placeholder, int error) { crop(context, view, url, placeholder, error); }
    public static void loadImageWithDefault(Context context, ImageView view, String url, int placeholder, int error) { crop(context, view, url, placeholder, error); }
    public static void loadImageWithPlaceholder(Context context, ImageView view, String url, int placeholder, int error) { crop(context, view, url, placeholder, error); }
    public static void loadLabel(Context context, ImageView view, String url, int placeholder, int error) { crop(context, view, url, placeholder, error); }
    public static void loadLabelImage(Context context, ImageView view, String url, int placeholder, int error) { crop(context, view, url, placeholder, error); }
    public static void loadWithDefault(Context context, ImageView view, String url, int placeholder, int error) { crop(context, view, url, placeholder, error); }
    public static void loadWithPlaceholder(Context context, ImageView view, String url, int placeholder, int error) { crop(context, view, url, placeholder, error); }
}
