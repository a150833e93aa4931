/*
 * Keeps a static map from each Activity to the toasts registered for it, and builds scale or slide
 * toasts around a given content view. The create methods construct a toast and store it as the
 * content view's tag, so getTag on that view returns it; they do not register it. register appends
 * to the activity's list and creates the list on first use. unregister removes one toast and drops
 * the activity key once its list is empty, while clearActivity drops the whole list at once. The
 * map holds the Activity keys until one of these removal methods is called.
 */
package uniform.custom.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uniform.custom.widget.AnimationToast.AnimationToastInterface;
import uniform.custom.widget.AnimationToast.ScaleAnimationToast;
import uniform.custom.widget.AnimationToast.SlideAnimationToast;

public class AnimationToastManager {

    /**
     * A toast registered twice appears twice in its list, and unregister removes only the first
     * occurrence.
     */
    private static Map<Activity, List<AnimationToastInterface>> toastsByActivity = new HashMap<>();

    public static void register(Activity activity, AnimationToastInterface toast) {
        List<AnimationToastInterface> toasts = toastsByActivity.get(activity);
        if (toasts == null) {
            toasts = new ArrayList<>();
            toasts.add(toast);
            toastsByActivity.put(activity, toasts);
        } else {
            // The list fetched here is the one already in the map, so the add alone updates the
            // entry and the put leaves it unchanged.
            toasts = toastsByActivity.get(activity);
            toasts.add(toast);
            toastsByActivity.put(activity, toasts);
        }
    }

    public static AnimationToastInterface createBasicToast(Activity activity, ViewGroup parentView, View contentView, long durationIn, long durationStay, long durationOut, boolean autoDismiss, boolean touchDismiss) {
        ScaleAnimationToast toast = new ScaleAnimationToast(activity, parentView, contentView, durationIn, durationStay, durationOut, autoDismiss, touchDismiss);
        contentView.setTag(toast);
        return toast;
    }

    public static AnimationToastInterface createFullToast(Activity activity, ViewGroup parentView, View contentView, int startX, int middleX, int endX, int startY, int middleY, int endY, long durationIn, long durationOut, boolean autoDismiss, long durationStay, boolean touchDismiss) {
        SlideAnimationToast toast = new SlideAnimationToast(activity, parentView, contentView, startX, middleX, endX, startY, middleY, endY, durationIn, durationOut, autoDismiss, durationStay, touchDismiss);
        contentView.setTag(toast);
        return toast;
    }

    // 起点与终点坐标相同
    public static AnimationToastInterface createSymmetricToast(Activity activity, ViewGroup parentView, View contentView, int edgeX, int middleX, int edgeY, int middleY, long durationIn, long durationOut, boolean autoDismiss, long durationStay, boolean touchDismiss) {
        // Passes edgeX and edgeY into both the start and end slots of the full constructor, e.g.
        // edgeX -300 and middleX 0 become start -300, middle 0, end -300.
        SlideAnimationToast toast = new SlideAnimationToast(activity, parentView, contentView, edgeX, middleX, edgeX, edgeY, middleY, edgeY, durationIn, durationOut, autoDismiss, durationStay, touchDismiss);
        contentView.setTag(toast);
        return toast;
    }

    public static void unregister(AnimationToastInterface toast) {
        // The lookup uses the toast's own activity; if that activity was already cleared or never
        // registered, nothing changes.
        List<AnimationToastInterface> toasts = toastsByActivity.get(toast.getActivity());
        if (toasts != null) {
            toasts.remove(toast);
            if (toasts.size() == 0) {
                toastsByActivity.remove(toast.getActivity());
            }
        }
    }

    public static void clearActivity(Activity activity) {
        toastsByActivity.remove(activity);
    }
}
