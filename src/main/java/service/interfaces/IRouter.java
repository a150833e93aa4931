package service.interfaces;

import android.content.Context;

/**
 * Opens a page from a route URL.
 */
public interface IRouter {

    void route(Context context, String url);
}
