/*
 * getFileExtensionFromUrl returns an empty string, never null, when there is no extension;
 * getMimeTypeFromExtension returns null for an empty extension.
 */
package service.web.cache.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * A URL's file extension (query and fragment left out) and its MIME type.
 */
public class MimeTypeMapUtils {

    public static String getFileExtensionFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int end = url.length();
        int fragment = url.indexOf('#');
        if (fragment >= 0) {
            end = fragment;
        }
        int query = url.indexOf('?');
        // Whichever of '?' and '#' comes first ends the path. Example: a/b.JS#x?y cuts at '#' and
        // gives b.JS, then js.
        if (query >= 0 && query < end) {
            end = query;
        }
        String path = url.substring(0, end);
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        int dot = name.lastIndexOf('.');
        // The extension is lowercased, so the exact js and css checks below match; a name without
        // a dot gives an empty string.
        return dot >= 0 ? name.substring(dot + 1).toLowerCase() : "";
    }

    public static String getMimeTypeFromExtension(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        // js and css are answered here without asking the platform's MIME map.
        if ("js".equals(extension)) {
            return "application/javascript";
        }
        if ("css".equals(extension)) {
            return "text/css";
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
