/*
 * Tracks open activities as weak references in one static stack, so the stack does not keep
 * finished activities in memory. push adds a reference on top and peekTop returns the newest one.
 * remove deletes one entry, pruning cleared references as it goes, and then finishes that
 * activity. finishAll repeatedly takes the top reference and hands it to finishReference, which
 * removes the reference and finishes its activity.
 */
package pass.uniform.custom.activity2;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Activity栈
 */
public class ActivityStack {

    private static ActivityStack instance = null;
    /**
     * Static, but assigned only in the private constructor, so it is null until getInstance has
     * run once.
     */
    private static Stack<WeakReference<Activity>> activityStack;

    private ActivityStack() {
        //防止他人构造

        activityStack = new Stack<>();
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 添加
     *
     */
    public void push(Activity activity) {
        activityStack.add(new WeakReference<>(activity));
    }

    /**
     * 获取栈顶
     *
     */
    public WeakReference<Activity> peekTop() {
        // Returns null for an empty stack; finishAll treats that null as the signal to stop.
        if (activityStack.empty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * finish所有
     */
    public void finishAll() {
        if (null != activityStack) {
            // Each pass removes the top reference inside finishReference, so a stack of three
            // entries ends after three passes.
            while (activityStack.size() > 0) {
                WeakReference<Activity> reference = peekTop();
                if (null == reference) {
                    break;
                } else {
                    finishReference(reference);
                }
            }
        }
    }

    /**
     * 移出
     */
    public void remove(Activity activity) {
        if (activity != null) {
            final Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
            for (; iterator.hasNext(); ) {
                // Cleared or null entries are dropped on the way; the loop stops at the first
                // match, so entries below it are not examined.
                final WeakReference reference = iterator.next();
                if (reference == null) {
                    iterator.remove();
                } else if (reference.get() == null) {
                    iterator.remove();
                } else if (reference.get() == activity) {
                    iterator.remove();
                    break;
                }
            }
            // Skipping activities already finishing avoids a second finish call; a destroyed one
            // (as on a configuration change) is not finished, which would close its successor.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    /**
     * finish 单个
     *
     */
    public void finishReference(WeakReference<Activity> reference) {
        if (reference != null) {
            activityStack.remove(reference);
        }
        // Finishes the activity only if it is still alive and not already finishing; an entry
        // whose activity was collected is just removed.
        if (reference.get() != null && !reference.get().isFinishing()) {
            reference.get().finish();
        }
    }

}
