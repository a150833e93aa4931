/*
 * Static lookups of colors, dimensions, strings and drawables through the application context held
 * by App.getInstance().app, so callers need no Context of their own. Theme-dependent values come
 * from the application theme rather than an activity theme.
 */
package cn.com.alvobex.bayuwen.util;

import android.graphics.drawable.Drawable;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.core.content.ContextCompat;

import component.toolkit.utils.App;

/**
 * 资源获取工具
 */

public class ResourceUtil {
    public static int getColor(@ColorRes int id){
        return ContextCompat.getColor(App.getInstance().app,id);
    }
    /**
     *  @param id 资源 id
     *  @return 所需的尺寸
     */
    public static int getDimen(int id){
        // getDimensionPixelSize rounds to whole pixels and turns any nonzero size below one pixel
        // into 1.
        return getDimensionPixelSize(id);
    }

    public static int getDimensionPixelSize(int id){
        return App.getInstance().app.getResources().getDimensionPixelSize(id);
    }
    /**
     *  @param id 资源 id
     *  @return 资源的字符串
     */
    public static String getString(int id){
        return  App.getInstance().app.getString(id);
    }

    /**
     *
     * @param id 资源id
     * @param args 所需要替换到资源中的参数
     * @return 完整的String类型
     */
    public static String getString(@StringRes int id, Object... args) {
        // Uses the default locale; a resource "%d items" with args 3 gives "3 items".
        return String.format(getString(id), args);
    }

    /**
     *  @param id 资源 id
     *  @return 资源的 Drawable
     */
    @Nullable
    public static Drawable getDrawable(int id){
        // Id 0 is never a valid resource, so it returns null without a lookup.
        return id == 0 ? null : ContextCompat.getDrawable(App.getInstance().app, id);
    }
    public static Drawable getSVGDrawable(int id){
        // May return null if the resource cannot be parsed as a vector drawable.
        return  VectorDrawableCompat.create(App.getInstance().app.getResources(),id,App.getInstance().app.getTheme());
    }
}
