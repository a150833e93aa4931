/*
 * Keeps a static stack of weak references to activities behind a lazily created singleton.
 * pushActivity adds at the top, and the top is the last element. The stack exists only after
 * getInstance has run once. finishAll guards against a missing stack; the other methods do not.
 * Removal compares references by identity, and weak references let collected activities drop out
 * as null.
 */
package uniform.custom.cache;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * 栈結構栈管理类
 */

public class ActivityStack {
    /**
     * Static, but created in the constructor, so it is null until getInstance first runs.
     */
    private static Stack<WeakReference<Activity>> references;
    private static ActivityStack sInstance;

    private ActivityStack() {
        references = new Stack<>();
    }

    public static ActivityStack getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityStack();
        }
        return sInstance;
    }

    public boolean hasActivity(Class activity) {
        for (WeakReference<Activity> reference : references) {
            Activity current = reference.get();
            // Exact class equality: an instance of a subclass does not match.
            if (current != null && current.getClass().equals((activity))) {
                return true;
            }
        }
        return false;
    }

    public Activity getTopActivity() {
        if (references.empty()) {
            return null;
        }
        // Can return null even on a non-empty stack if the top activity was collected.
        return references.lastElement().get();
    }

    public WeakReference<Activity> getTopReference() {
        if (references.empty()) {
            return null;
        }
        return references.lastElement();
    }

    public void finishAll(){
        if(references == null){
            return;
        }
        // Each pass removes the current top in finishReference, so the loop ends after size
        // iterations.
        while (references.size() > 0) {
            WeakReference<Activity> activity = getTopReference();
            if (activity == null) {
                return;
            }
            finishReference(activity);
        }
    }

    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Iterator<WeakReference<Activity>> iterator = references.iterator();
        while (iterator.hasNext()) {
            WeakReference reference = iterator.next();
            // Only cleared references met before the match are pruned; those after it remain.
            if (reference == null || reference.get() == null) {
                iterator.remove();
                continue;
            }
            // Identity comparison, so only this exact instance is removed.
            if (reference.get() == activity ) {
                iterator.remove();
                break;
            }
        }
        // Runs even when the activity was not found in the stack, but not for one already destroyed
        // (as on a configuration change, where a finish would close its successor).
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }


    public void finishReference(WeakReference<Activity> weakReference) {
        if (weakReference != null) {
            references.remove(weakReference);
        }
        // The activity is finished only if it is still alive and not already finishing.
        if (weakReference != null && weakReference.get() != null && !weakReference.get().isFinishing()) {
            weakReference.get().finish();
        }
    }



    public void pushActivity(Activity activity) {
        references.add(new WeakReference<Activity>(activity));
    }


}
