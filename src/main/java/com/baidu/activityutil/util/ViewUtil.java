/*
 * Maps a touch-down point in an Activity or Dialog window to the view it hits, then describes that
 * view by page name, class, resource id and, for list items or pager pages, a position.
 * findTheClickView takes the window's root view and walks the tree under the point, collecting
 * candidate views into a stack in visit order. findSelectView pops that stack, so the most
 * recently visited and deepest views are tried first, and picks one. getIdOfView turns the chosen
 * LocalViewInfo into an AutoClickInfo. Reflection on private framework members supplies list and
 * pager positions and detects item listeners.
 */
package com.baidu.activityutil.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.baidu.activityutil.entity.AutoClickInfo;
import com.baidu.activityutil.entity.LocalMotionEvent;
import com.baidu.activityutil.entity.LocalViewInfo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Stack;

public class ViewUtil {
    /**
     * Same as the two-argument form, with the page name taken from the info itself.
     */
    public static AutoClickInfo getIdOfView(LocalViewInfo info) {
        return getIdOfView(info, null);
    }

    /**
     * A non-empty fromPageName overrides info.pageName. For type 1 (list item) and type 2 (pager
     * page), class and id come from the parent container and index holds the item's position. Any
     * other type describes the view itself and leaves index untouched.
     */
    public static AutoClickInfo getIdOfView(LocalViewInfo info, String fromPageName) {
        if (info == null) {
            return null;
        }

        AutoClickInfo idInfo = new AutoClickInfo();
        if(!TextUtils.isEmpty(fromPageName)){
            idInfo.pageName = fromPageName;
        }else{
            idInfo.pageName = info.pageName;
        }

        if(info.type == 1){
            View adapterParent = (View)info.view.getParent();
            idInfo.viewClass = getClassNameOfView(adapterParent);
            idInfo.viewId = getViewIdStr(adapterParent);
            idInfo.index = getIndexOfViewInList(info.view);
        }else if(info.type == 2){
            View viewpagerParent = (View) info.view.getParent();
            idInfo.viewClass = getClassNameOfView(viewpagerParent);
            idInfo.viewId = getViewIdStr(viewpagerParent);
            idInfo.index = getIndexOfViewInViewpager(info.view);
        }else{
            idInfo.viewClass = getClassNameOfView(info.view);
            idInfo.viewId = getViewIdStr(info.view);
        }

        return idInfo;
    }

    /**
     * -1 is View.NO_ID. getResourceName throws for ids that are not resource names, such as
     * generated ids, and both cases yield "NO_ID".
     */
    private static String getViewIdStr(View v) {
        if (v == null || v.getId() == -1) {
            return "NO_ID";
        }
        try {
            return v.getResources().getResourceName(v.getId());
        } catch (Exception e) {
            return "NO_ID";
        }
    }

    /**
     * getCanonicalName returns null for anonymous and local classes, so viewClass can be null.
     */
    private static String getClassNameOfView(View v) {
        return v.getClass().getCanonicalName();
    }

    /**
     * Calls AdapterView.getPositionForView on the item's parent through reflection. A -1 result,
     * meaning not found, and every caught failure both give 0, so position 0 cannot be told apart
     * from failure.
     */
    private static int getIndexOfViewInList(final View itemView) {
        int indexOfViewInList = 0;

        try {
            Method method = AdapterView.class.getDeclaredMethod("getPositionForView",View.class);
            if (method != null) {
                method.setAccessible(true);
                if(itemView != null){
                    Object obj = method.invoke(itemView.getParent(), itemView);
                    if(obj != null) {
                        int tempIndex = Integer.parseInt(obj.toString());
                        indexOfViewInList = tempIndex != -1 ? tempIndex: 0;
                    }
                }
            }
        } catch (final NoSuchMethodException e1) {
            e1.printStackTrace();
        } catch (final InvocationTargetException e) {
            e.printStackTrace();
        } catch (final IllegalAccessException e) {
            e.printStackTrace();
        }

        return indexOfViewInList;
    }

    /**
     * Reads the position field of the object that ViewPager.infoForAnyChild returns for this page.
     * A negative position becomes 0. Catching Throwable also covers a parent that is not a
     * ViewPager, which fails the cast and returns 0.
     */
    private static int getIndexOfViewInViewpager(final View itemView) {
        int indexOfViewInList = 0;

        try {
            ViewPager vPager = (ViewPager) itemView.getParent();

            Method method = ViewPager.class.getDeclaredMethod("infoForAnyChild",
                    View.class);
            if (method != null) {
                method.setAccessible(true);
                Object infoObj = method.invoke(vPager, itemView);
                if(infoObj != null) {
                    Field positionField = infoObj.getClass().getDeclaredField("position");
                    if(positionField != null){
                        positionField.setAccessible(true);
                        int tempIndex = positionField.getInt(infoObj);
                        indexOfViewInList = tempIndex >= 0 ? tempIndex : 0;
                    }
                }
            }
        } catch (final Throwable e) {
            e.printStackTrace();
        }

        return indexOfViewInList;
    }

    /**
     * Returns the root of the activity window's decor view, or null if the window or any step is
     * missing or throws.
     */
    public static View getRootView(Activity activity) {
        if (activity == null) {
            return null;
        }
        if (activity == null) {
            return null;
        }
        try {
            Window window = activity.getWindow();
            if (window == null) {
                return null;
            }
            View decorView = window.getDecorView();
            if (decorView == null) {
                return null;
            }
            View rootView = decorView.getRootView();
            if (rootView == null) {
                return null;
            }
            return rootView;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Dialog counterpart of the Activity overload, with the same null handling.
     */
    public static View getRootView(Dialog dialog) {
        if (dialog == null) {
            return null;
        }
        if (dialog == null) {
            return null;
        }
        try {
            Window window = dialog.getWindow();
            if (window == null) {
                return null;
            }
            View decorView = window.getDecorView();
            if (decorView == null) {
                return null;
            }
            View rootView = decorView.getRootView();
            if (rootView == null) {
                return null;
            }
            return rootView;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Hit test in global coordinates. The view must be visible, enabled and shown, and the point
     * must fall inside its visible on-screen rectangle, so clipped or hidden parts never match.
     */
    private static boolean isInTheView(int x, int y, View view) {
        if (view == null) {
            return false;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (!view.isEnabled()) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        return r.contains(x, y);
    }

    /**
     * The event's from and to values serve as the x and y of the down point. An empty candidate
     * stack means nothing under the point qualified.
     */
    public static LocalViewInfo findTheClickView(Activity activity, LocalMotionEvent localMotionEvent) {
        if (activity == null) {
            return null;
        }
        View rootView = getRootView(activity);
        if (rootView == null) {
            return null;
        }
        Stack<LocalViewInfo> stack = new Stack();
        findTheClickViewFromTop(rootView, localMotionEvent.downEvent, (int) localMotionEvent.from, (int) localMotionEvent.to, stack);
        if (stack.isEmpty()) {
            System.gc();
            return null;
        }
        LocalViewInfo target = findSelectView(stack, localMotionEvent.downEvent, (int) localMotionEvent.from, (int) localMotionEvent.to);
        if (target != null) {
            // The page name is derived from the view's ancestry: the activity name, replaced by
            // the deepest fragment found on the path.
            target.pageName = getPageNameOfView(activity, target);
        }
        stack.clear();
        System.gc();
        return target;
    }

    public static LocalViewInfo findTheClickView(Dialog dialog,LocalMotionEvent localMotionEvent) {
        if (dialog == null) {
            return null;
        }
        View rootView = getRootView(dialog);
        if (rootView == null) {
            return null;
        }
        Stack<LocalViewInfo> stack = new Stack();
        findTheClickViewFromTop(rootView, localMotionEvent.downEvent, (int) localMotionEvent.from, (int) localMotionEvent.to, stack);
        if (stack.isEmpty()) {
            System.gc();
            return null;
        }
        LocalViewInfo target = findSelectView(stack, localMotionEvent.downEvent, (int) localMotionEvent.from, (int) localMotionEvent.to);
        if (target != null){
            // Dialogs are named after their own class, with no fragment lookup.
            target.pageName = ObjectNameUtil.getClassName(dialog);
        }

        stack.clear();
        System.gc();
        return target;
    }

    /**
     * Pops candidates from the deepest, most recently visited one upward. The first that is
     * clickable, is a direct child of an AdapterView or ViewPager, or is a ViewGroup intercepting
     * the event becomes the target, and every skipped candidate is kept in excludeStack. If the
     * stack empties without a match, the last popped view, the first one collected, is the target
     * and is also in excludeStack.
     */
    private static LocalViewInfo findSelectView(Stack<LocalViewInfo> stack, MotionEvent ev, int downX, int downY) {
        LocalViewInfo target = null;
        Stack<LocalViewInfo> excludeStack = new Stack();
        while (!stack.isEmpty()) {
            target = (LocalViewInfo) stack.pop();
            if (target.view.isClickable() || (target.view.getParent() instanceof AdapterView) ||
                 (target.view.getParent() instanceof ViewPager) ||
                    (target.view instanceof ViewGroup && ((ViewGroup) target.view).onInterceptTouchEvent(ev))) {
                break;
            }
            excludeStack.push(target);
        }
        // Drop the target if any skipped view lies outside its bounds
        while (!excludeStack.isEmpty()) {
            if (!isZheGai(((LocalViewInfo) excludeStack.pop()).rect, target.rect)) {
                target = null;
                break;
            }
        }
        // When the target is a whole list, the first child under the point is returned as a type 1
        // item without a rect. If no child matches, the list itself is returned.
        if(target != null && (target.view instanceof AdapterView)){
            LocalViewInfo targetInList = null;
            for(int i = 0; i < ((AdapterView)target.view).getChildCount(); i++){
                View childTmp =  ((AdapterView)target.view).getChildAt(i);
                if(isInTheView(downX,downY,childTmp)){
                    targetInList = new LocalViewInfo();
                    targetInList.type = 1;
                    targetInList.view = childTmp;
                    break;
                }
            }

            if(targetInList != null){
                return targetInList;
            }
            return target;
        }

        return target;
    }

    /**
     * True when the skipped view's rectangle lies entirely within the target's rectangle.
     */
    private static boolean isZheGai(Rect behindRect, Rect insideRect) {
        return insideRect.contains(behindRect);
    }

    private static String getPageNameOfView(Activity activity, LocalViewInfo target) {
        if (activity == null) {
            return null;
        }
        View rootView = getRootView(activity);
        if (rootView == null) {
            return null;
        }

        // Collects the chain from the target up to the root, or up to the highest View ancestor if
        // the root is never reached. Popping then walks it top-down.
        Stack<View> stackTmp = new Stack();
        View temp = target.view;
        while (temp != null) {
            stackTmp.push(temp);
            if (temp == rootView) {
                break;
            }
            if (temp != null && temp.getParent() != null && (temp.getParent() instanceof View)) {
                temp = (View) temp.getParent();
            } else {
                temp = null;
            }
        }
        if (stackTmp.isEmpty() || stackTmp.size() <= 0) {
            return null;
        }

        String name = null;
        // Only a chain that reaches the window root starts with the running activity's name;
        // otherwise the name starts as null.
        if ((View) stackTmp.pop() == rootView) {
            name = ObjectNameUtil.getRunningActivityName(activity);
        }

        // Walking down toward the target, each view that FragmentUtil maps to a fragment replaces
        // the name, so the fragment nearest the target wins.
        while (!stackTmp.isEmpty()) {
            View tmp = (View) stackTmp.pop();
            if (tmp != null) {
                String fragmentName = FragmentUtil.getInstance().getFragmentName(tmp);
                if (!TextUtils.isEmpty(fragmentName)) {
                    name = fragmentName;
                }
            }
        }

        return name;
    }

    /**
     * Nothing is collected unless the point lies inside the root itself.
     */
    private static void findTheClickViewFromTop(View parent, MotionEvent ev, int downX, int downY, Stack<LocalViewInfo> stack) {
        if (isInTheView(downX, downY, parent)) {
            Stack<View> viewStack = new Stack();
            viewStack.add(parent);
            findTheClickViewByStep(viewStack, ev, downX, downY, stack);
        }
    }

    /**
     * Iterative depth-first walk. Children are pushed from last index to first, so child 0 is
     * popped and visited first. A candidate is appended when it is visited, before its pushed
     * children, so descendants end up above their ancestors in the result stack. ViewStub
     * placeholders are skipped.
     */
    private static void findTheClickViewByStep(Stack<View> viewStack, MotionEvent ev, int downX, int downY, Stack<LocalViewInfo> stack) {
        while (!viewStack.isEmpty()) {
            View tmp = (View) viewStack.pop();
            if (tmp instanceof ViewStub) {
                continue;
            }

            boolean flag;
            // Direct children of an AdapterView, the list rows: their hit children are always
            // explored, and the row itself is recorded as type 1 when clickable.
            if (tmp.getParent() instanceof AdapterView) {
                if (tmp instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) tmp;
                    for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                        View child = viewGroup.getChildAt(i);
                        if (isInTheView(downX, downY, child)) {
                            viewStack.push(child);
                        }
                    }
                }

                if (tmp.isClickable()) {
                    stack.add(getLocalViewInfo(tmp, 1));
                }
            } else if (tmp.getParent() instanceof ViewPager) {
                if (tmp instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) tmp;
                    if (viewGroup.onInterceptTouchEvent(ev)) {
                        stack.add(getLocalViewInfo(tmp));
                    } else {
                        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                            View child = viewGroup.getChildAt(i);
                            if (isInTheView(downX, downY, child)) {
                                viewStack.push(child);
                            }
                        }
                        if (tmp.isClickable()) {
                            stack.add(getLocalViewInfo(tmp,2));
                        }
                    }
                } else if (tmp.isClickable()) {
                    stack.add(getLocalViewInfo(tmp, 2));
                }
            } else if (tmp instanceof ViewGroup) {
                // An intercepting ViewGroup takes the touch, so it is recorded and its subtree is
                // skipped. DrawerLayout, AdapterView and ViewPager are exempt from this check and
                // are always searched.
                if (!(tmp instanceof DrawerLayout) && !(tmp instanceof AdapterView)
                        && !(tmp instanceof ViewPager) && ((ViewGroup) tmp).onInterceptTouchEvent(ev)) {
                    stack.add(getLocalViewInfo(tmp));
                } else {
                    flag = false;
                    ViewGroup viewGroup = (ViewGroup) tmp;
                    for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                        View child = viewGroup.getChildAt(i);
                        if (isInTheView(downX, downY, child)) {
                            flag = true;
                            viewStack.push(child);
                        }
                    }
                    // A list with a hit child is recorded only if it has an item, child or group
                    // click listener. With no hit child, any group falls back to its clickable
                    // flag.
                    if (flag) {
                        if (tmp instanceof AbsListView) {
                            if (isListViewTypeNeedToAdd(tmp)) {
                                stack.add(getLocalViewInfo(tmp));
                            }
                        } else if (tmp.isClickable()) {
                            stack.add(getLocalViewInfo(tmp));
                        }
                    } else if (tmp.isClickable()) {
                        stack.add(getLocalViewInfo(tmp));
                    }
                }
            } else if (tmp.isClickable()) {
                stack.add(getLocalViewInfo(tmp));
            }
        }
    }

    /**
     * ExpandableListView is tested for a child-click and then a group-click listener, without its
     * item listener. Other AdapterViews are tested for an item-click listener. Reflection failures
     * fall through to false.
     */
    private static boolean isListViewTypeNeedToAdd(View v) {
        if(v instanceof ExpandableListView){
            try {
                Field onChildClickListener = ExpandableListView.class.getDeclaredField("mOnChildClickListener");
                if(onChildClickListener != null){
                    onChildClickListener.setAccessible(true);
                    ExpandableListView.OnChildClickListener listener = (ExpandableListView.OnChildClickListener) onChildClickListener.get(v);
                    if(listener != null){
                        return true;
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            try {
                Field onGroupClickListener = ExpandableListView.class.getDeclaredField("mOnGroupClickListener");
                if(onGroupClickListener != null){
                    onGroupClickListener.setAccessible(true);
                    ExpandableListView.OnGroupClickListener listener = (ExpandableListView.OnGroupClickListener) onGroupClickListener.get(v);
                    if(listener != null){
                        return true;
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

        }else if(v instanceof AdapterView){
            try {
                Field onItemClickListener = AdapterView.class.getDeclaredField("mOnItemClickListener");
                if(onItemClickListener != null){
                    onItemClickListener.setAccessible(true);
                    AdapterView.OnItemClickListener listener = (AdapterView.OnItemClickListener) onItemClickListener.get(v);
                    if(listener != null){
                        return true;
                    }
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * Type 0 marks an ordinary view, neither a list item nor a pager page.
     */
    private static LocalViewInfo getLocalViewInfo(View tmp){
        return getLocalViewInfo(tmp,0);
    }

    private static LocalViewInfo getLocalViewInfo(View tmp, int type){
        LocalViewInfo localViewInfo = new LocalViewInfo();
        localViewInfo.type = type;
        localViewInfo.view = tmp;
        // The visible rectangle captured here is the one findSelectView compares for containment.
        Rect rect = new Rect();
        tmp.getGlobalVisibleRect(rect);
        localViewInfo.rect = rect;
        return localViewInfo;
    }
}
