/*
 * Holds static state shared by all image requests: the default flag, the application context, the
 * base url and a loader created on first use.
 */
package component.imageload.config;

import android.content.Context;

import component.imageload.loader.GlideImageLoader;
import component.imageload.loader.ImageLoader;

public class ImageLoadManager {
    public static boolean defaultEnabled;
    public static Context appContext;
    public static String baseUrl;

    private static ImageLoader loader;

    public static ImageLoader getLoader() {
        if (loader == null) {
            loader = new GlideImageLoader();
        }
        return loader;
    }
}
