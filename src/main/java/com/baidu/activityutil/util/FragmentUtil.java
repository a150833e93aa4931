/*
 * Keeps a process-wide record of the fragments of a FragmentActivity and the views that hold them.
 * scanAllFragment walks the support FragmentManager, then recurses through each fragment's child
 * manager. For every fragment's parent view it attaches a FragmentGrobalLayoutListener to that
 * view's ViewTreeObserver, records the pair in viewMap and records the fragment in fragmentList.
 * ViewPager parents get a wrapped page-change listener set by reflection. The lookup methods read
 * these two collections, and clean detaches the layout listeners and empties both.
 */
package com.baidu.activityutil.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.baidu.activityutil.listener.FragmentGrobalLayoutListener;
import com.baidu.activityutil.listener.LocalOnPageChangeListener;

import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentUtil {

    private static FragmentUtil INSTANCE;

    /**
     * Key is the parent view of a fragment's root view; the value is the listener registered on
     * that view's observer, kept so clean can remove it again.
     */
    private ConcurrentHashMap<View, FragmentGrobalLayoutListener> viewMap = new ConcurrentHashMap<>();

    private CopyOnWriteArrayList<Fragment> fragmentList = new CopyOnWriteArrayList<>();

    public static FragmentUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FragmentUtil();
        }
        return INSTANCE;
    }

    /**
     * A listener is only removed when its observer is still alive; both collections are cleared
     * either way, so a rescan starts from nothing.
     */
    public void clean() {

        synchronized (this) {
            Iterator<Map.Entry<View, FragmentGrobalLayoutListener>> it = viewMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<View, FragmentGrobalLayoutListener> views = it.next();
                ViewTreeObserver observer = views.getKey().getViewTreeObserver();
                if (observer != null && observer.isAlive()) {
                    observer.removeGlobalOnLayoutListener(views.getValue());
                }
            }
        }

        viewMap.clear();
        fragmentList.clear();
    }

    public void scanAllFragment(Activity activity) {
        // Only FragmentActivity instances are scanned; any other activity adds nothing.
        if (activity == null) {
            return;
        }
        FragmentManager fm = null;
        if (activity instanceof FragmentActivity) {
            fm = ((FragmentActivity) activity).getSupportFragmentManager();
            List<Fragment> all = fm.getFragments();
            if (all != null && all.size() > 0) {
                for (int i = 0; i < all.size(); i++) {

                    Fragment f = all.get(i);
                    if (f != null && f.getView() != null) {
                        View p = (View) f.getView().getParent();
                        if (p != null) {
                            if (p instanceof ViewPager) {
                                setOnPageChangeListener((ViewPager) p, fm);
                            }
                            // A container already in viewMap keeps its one listener, so repeated
                            // scans of the same screen add no duplicates.
                            if (!viewMap.containsKey(p)) {
                                FragmentGrobalLayoutListener fragmentListener = new FragmentGrobalLayoutListener(
                                        fm,
                                        p.hashCode() +
                                                "");

                                ViewTreeObserver observer = p.getViewTreeObserver();

                                if (observer != null && observer.isAlive()) {
                                    observer.addOnGlobalLayoutListener(fragmentListener);
                                }

                                viewMap.put(p, fragmentListener);
                            }
                            if (!fragmentList.contains(f)) {
                                fragmentList.add(f);
                            }
                            // Recursion follows child fragments to any depth, each level using its
                            // own child FragmentManager.
                            scanAllFragmentOfFragment(f);
                        }
                    }
                }
            }

        }

    }

    private void setOnPageChangeListener(ViewPager pager, FragmentManager fm) {
        if (pager == null) {
            return;
        }
        try {
            // Reads ViewPager's mOnPageChangeListener field; an existing LocalOnPageChangeListener
            // is kept so repeated scans never nest wrappers, otherwise the current listener,
            // possibly null, is wrapped.
            Field field = ViewPager.class.getDeclaredField("mOnPageChangeListener");
            if (null != field) {
                field.setAccessible(true);
                ViewPager.OnPageChangeListener f = (ViewPager.OnPageChangeListener) field.get(pager);
                if (f == null || !(f instanceof LocalOnPageChangeListener)) {
                    field.set(pager, new LocalOnPageChangeListener(f, pager.hashCode() + "", fm));
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void scanAllFragmentOfFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        FragmentManager fm = fragment.getChildFragmentManager();
        List<Fragment> all = fm.getFragments();

        if (all != null && all.size() > 0) {
            for (int i = 0; i < all.size(); i++) {

                Fragment f = all.get(i);
                if (f != null && f.getView() != null) {
                    View p = (View) f.getView().getParent();
                    if (p != null) {
                        // Unlike the activity-level scan, a ViewPager parent found here gets only
                        // the page-change hook, with no layout listener and no viewMap entry.
                        if (p instanceof ViewPager) {
                            setOnPageChangeListener((ViewPager) p, fm);
                        } else if (!viewMap.containsKey(p)) {
                            FragmentGrobalLayoutListener fragmentListener = new FragmentGrobalLayoutListener
                                    (fm, p.hashCode() + "");

                            ViewTreeObserver observer = p.getViewTreeObserver();

                            if (observer != null && observer.isAlive()) {
                                observer.addOnGlobalLayoutListener(fragmentListener);
                            }

                            viewMap.put(p, fragmentListener);
                        }
                        if (!fragmentList.contains(f)) {
                            fragmentList.add(f);
                        }
                        scanAllFragmentOfFragment(f);
                    }
                }
            }
        }
    }

    public String getFragmentName(View v) {
        // Iteration runs over a CopyOnWriteArrayList snapshot, so fragments added during the
        // search do not disturb it. A fragment matches only when its root view is the same object
        // as v; the result is its canonical class name, or null when nothing matches.
        List<Fragment> list = Collections.synchronizedList(fragmentList);
        synchronized (list) {
            Iterator<Fragment> iterator = list.iterator();
            while (iterator.hasNext()) {
                Fragment fragment = iterator.next();
                if (fragment != null && fragment.getView() != null) {
                    if (fragment.getView() == v)
                        return ObjectNameUtil.getClassName(fragment);
                }
            }
            return null;
        }
    }

    public Set<View> getAllFragmentParentView() {
        synchronized (viewMap) {
            // Returns the live key set of viewMap rather than a copy, so later scans and clean
            // show through to the caller; the cast only fixes which keySet signature the call
            // compiles against.
            return ((AbstractMap<View, FragmentGrobalLayoutListener>) viewMap).keySet();
        }

    }

    public FragmentManager getFragmentManager(View v) {
        synchronized (viewMap) {
            // v must be a key in viewMap; for an unknown view get returns null and reading
            // fragmentManager throws NullPointerException.
            return viewMap.get(v).fragmentManager;
        }
    }
}
