/*
 * Hooks DrawerLayouts that sit among the ancestors of the fragment container views tracked by
 * FragmentUtil, swapping each drawer listener, read by reflection, for a LocalDrawerListener that
 * wraps it. The static code list holds hash codes of layouts already visited, so each layout is
 * handled once per process.
 */
package com.baidu.activityutil.util;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.baidu.activityutil.listener.LocalDrawerListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Set;

public class DrawerLayoutUtil {

    private static ArrayList<String> code = new ArrayList<>();

    public static void lookForDrawerLayout(View touchView) {
        Set<View> set = FragmentUtil.getInstance().getAllFragmentParentView();
        for (View v : set) {
            find(v, touchView);
        }
    }

    /**
     * Walks up from v through View parents, checking every ancestor, and stops at touchView or at
     * the first parent that is not a View. The FragmentManager is looked up with v, the starting
     * view, so v must be a key known to FragmentUtil or the lookup throws.
     */
    public static void find(View v, View touchView) {
        View p = v;
        while (p != null) {
            if ((p instanceof DrawerLayout) && !code.contains("" + p.hashCode())) {
                FragmentManager fm = FragmentUtil.getInstance().getFragmentManager(v);
                setDrawerListener((DrawerLayout) p, "" + p.hashCode(), fm);

                // The hash code is recorded even if the reflective hook below fails, so a layout
                // is never retried.
                code.add("" + p.hashCode());
            }
            if (p == touchView) {
                break;
            }
            if ((p.getParent() instanceof View)) {
                p = (View) p.getParent();
            } else {
                break;
            }

        }
    }

    private static void setDrawerListener(DrawerLayout drawerLayout, String viewId, FragmentManager fm) {
        try {
            // A missing field only prints a stack trace and leaves the layout unhooked.
            Field field = DrawerLayout.class.getDeclaredField("x");
            if (null != field) {
                field.setAccessible(true);
                DrawerLayout.DrawerListener l = (DrawerLayout.DrawerListener) field.get(drawerLayout);
                // An existing LocalDrawerListener is left alone so wrappers never nest; any other
                // listener, or null, becomes the wrapped delegate.
                if (l == null || !(l instanceof LocalDrawerListener)) {
                    field.set(drawerLayout, new LocalDrawerListener(l, viewId, fm));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
