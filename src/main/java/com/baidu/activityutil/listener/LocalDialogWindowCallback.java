/*
 * Installs itself as a dialog window's Window.Callback, keeping the previous callback and
 * forwarding each overridden call to it, returning its result, or false or null when there was
 * none. Touch events are also classified: ACTION_DOWN records position, time and a copy of the
 * event, and ACTION_UP turns the movement into a swipe direction, a long press or a tap. That
 * result is sent as a LocalMotionEvent to the optional DialogClickInfoListener before the event is
 * forwarded. The constructor needs the dialog's window to exist and replaces whatever callback was
 * set there.
 */
package com.baidu.activityutil.listener;

import android.app.Dialog;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.baidu.activityutil.entity.LocalMotionEvent;

import java.lang.reflect.Field;

public class LocalDialogWindowCallback implements Window.Callback {
    Dialog dialog;
    Window.Callback originalCallback;
    /**
     * Position of the last ACTION_DOWN; ACTION_UP measures movement from it.
     */
    private float lastX = 0;
    private float lastY = 0;
    private int touchSlop;
    private long startTime;
    private int tapTimeout;
    MotionEvent lastEvent;
    /**
     * Optional; with none set, touches are still classified but nothing is reported, and
     * forwarding continues.
     */
    DialogClickInfoListener listener;
    public void setDialogClickInfoListener (DialogClickInfoListener listener) {
        this.listener = listener;
    }


    public LocalDialogWindowCallback (Dialog dialog) {
        // Slop and tap timeout come from the static ViewConfiguration getters and are read once
        // per instance.
        this.touchSlop = ViewConfiguration.getTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();

        this.dialog = dialog;
        // The old callback is read before this object replaces it; in the other order
        // originalCallback would point to this object and every forwarded call would recurse.
        originalCallback = this.dialog.getWindow().getCallback();
        this.dialog.getWindow().setCallback(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key is forwarded to the dialog's original callback.
        if (originalCallback != null) {
            return originalCallback.dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (originalCallback == null) {
            return false;
        }
        return originalCallback.dispatchKeyShortcutEvent(event);
    }

    /**
     * MotionEvent.obtain copies the event, because the framework recycles the instance it passes
     * in after dispatch.
     */
    private MotionEvent clone(MotionEvent event) {
        return MotionEvent.obtain(event);
    }

    /**
     * Set with startTime on each ACTION_DOWN; each report's timelong is the time elapsed since it.
     */
    private long pressTime;
    private MotionEvent downEv;
    private View findTouchView (Object object) throws NoSuchFieldException, IllegalAccessException {
        Field next = object.getClass().getDeclaredField("next");
        if (next != null) {
            next.setAccessible(true);
            Object txt = next.get(object);
            if (txt == null) {
                Field mChild = object.getClass().getDeclaredField("child");
                mChild.setAccessible(true);
                View view = (View) mChild.get(object);
                return view;
            }
            return findTouchView(txt);

        }

        return null;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The copied down event is kept so a later tap report can carry it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downEv = clone(event);//需要对象克隆
        }
        // getAction() is compared whole, so ACTION_CANCEL and multi-touch pointer actions match no
        // case and are only forwarded.
        switch ( event.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                startTime = System.currentTimeMillis();
                pressTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // A move beyond touch slop on either axis is a swipe: with an example slop of 8
                // and a down at (100,100), an up at (100,130) is a swipe and one at (105,104) is
                // not.
                if (Math.abs(event.getX() - lastX) > touchSlop || Math.abs(event.getY() - lastY) > touchSlop) {
                    // The axis that moved further decides the direction; equal distances take the
                    // horizontal branch.
                    if (Math.abs(event.getX() - lastX) < Math.abs(event.getY() - lastY)) {
                        // Screen y grows downward, so a positive change, e.g. 100 to 130, is a
                        // top-to-bottom swipe; from and to hold y values.
                        if (event.getY() - lastY > 0) {
                            //up to down
                            if (listener != null) {
                                LocalMotionEvent type = new LocalMotionEvent();
                                type.from = lastY;
                                type.to = event.getY();
                                type.type = LocalMotionEvent.UP_TO_DOWN;
                                type.time = System.currentTimeMillis();
                                type.timelong = System.currentTimeMillis() - pressTime;
                                listener.movetionEvent(type);
                            }
                        } else {
                            //down to up
                            if (listener != null) {
                                LocalMotionEvent type = new LocalMotionEvent();
                                type.from = lastY;
                                type.to = event.getY();
                                type.type = LocalMotionEvent.DOWN_TO_UP;
                                type.time = System.currentTimeMillis();
                                type.timelong = System.currentTimeMillis() - pressTime;
                                listener.movetionEvent(type);
                            }
                        }
                    } else {
                        // A positive x change is left to right; from and to hold x values.
                        if (event.getX() - lastX > 0) {
                            //left to right
                            if (listener != null) {
                                LocalMotionEvent type = new LocalMotionEvent();
                                type.from = lastX;
                                type.to = event.getX();
                                type.type = LocalMotionEvent.LEFT_TO_RIGHT;
                                type.time = System.currentTimeMillis();
                                type.timelong = System.currentTimeMillis() - pressTime;
                                listener.movetionEvent(type);
                            }
                        } else {
                            //right to left
                            if (listener != null) {
                                LocalMotionEvent type = new LocalMotionEvent();
                                type.from = lastX;
                                type.to = event.getX();
                                type.type = LocalMotionEvent.RIGHT_TO_LEFT;
                                type.time = System.currentTimeMillis();
                                type.timelong = System.currentTimeMillis() - pressTime;
                                listener.movetionEvent(type);
                            }
                        }
                    }

                } else {
                    // Within slop, a hold longer than twice the tap timeout is a long press: with
                    // an example timeout of 100 ms, an up after 250 ms is long and one after 150
                    // ms is a tap.
                    if (Math.abs(System.currentTimeMillis() - startTime) > tapTimeout * 2) {
                        //原始长按事件
                        if (listener != null) {
                            // Long presses carry no coordinates, so from and to stay 0.
                            LocalMotionEvent type = new LocalMotionEvent();
                            type.type = LocalMotionEvent.ORIGIN_LONG_TIME;
                            type.time = System.currentTimeMillis();
                            type.timelong = System.currentTimeMillis() - pressTime;
                            listener.movetionEvent(type);
                        }
                    } else {
                        if (listener != null) {
                            // Taps put the up x and y into from and to and carry the copied down
                            // event; ActivityUtil acts only on this type.
                            LocalMotionEvent type = new LocalMotionEvent();
                            type.type = LocalMotionEvent.ORIGIN_SHORT_TIME;
                            type.from = event.getX();
                            type.to = event.getY();
                            type.time = System.currentTimeMillis();
                            type.timelong = System.currentTimeMillis() - pressTime;
                            type.downEvent = downEv;
                            listener.movetionEvent(type);
                        }
                    }
                }
                break;
        }
        // Forwarding comes after classification for every action, so the dialog handles the touch
        // regardless of what was reported.
        if (originalCallback == null) {
            return false;
        } else {
            return originalCallback.dispatchTouchEvent(event);
        }
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        // As with the other forwarders, a missing original callback reports the event as not
        // handled.
        if (originalCallback == null) {
            return false;
        } else {
            return originalCallback.dispatchTrackballEvent(event);
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (originalCallback == null) {
            return false;
        } else {
            return originalCallback.dispatchGenericMotionEvent(event);
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (originalCallback == null) {
            return false;
        } else {
            return originalCallback.dispatchPopulateAccessibilityEvent(event);
        }
    }

    /**
     * Panel and menu calls pass straight through, defaulting to null or false when no original
     * callback exists.
     */
    @Override
    public View onCreatePanelView(int featureId) {
        if (originalCallback != null) {
            return originalCallback.onCreatePanelView(featureId);
        }
        return null;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (originalCallback != null) {
            return originalCallback.onCreatePanelMenu(featureId, menu);
        }
        return false;
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (originalCallback != null) {
            return originalCallback.onPreparePanel(featureId, view, menu);
        }
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (originalCallback != null) {
            return originalCallback.onMenuOpened(featureId, menu);
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (originalCallback != null) {
            return originalCallback.onMenuItemSelected(featureId, item);
        }
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (originalCallback != null) {
            originalCallback.onWindowAttributesChanged(attrs);
        }
    }

    @Override
    public void onContentChanged() {
        // Prints a marker on each content change, then forwards.
        System.out.println("WindowCallbacks");
        if (originalCallback != null) {
            originalCallback.onContentChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (originalCallback != null) {
            originalCallback.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (originalCallback != null) {
            originalCallback.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (originalCallback != null) {
            originalCallback.onDetachedFromWindow();
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (originalCallback != null) {
            originalCallback.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onSearchRequested() {
        if (originalCallback != null) {
            return originalCallback.onSearchRequested();
        }
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        if (originalCallback != null) {
            return originalCallback.onSearchRequested(searchEvent);
        }
        return false;
    }

    /**
     * Both action-mode overloads forward their arguments unchanged and return null when there is
     * nothing to forward to.
     */
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        if (originalCallback != null) {
            return originalCallback.onWindowStartingActionMode(callback);
        }
        return null;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        if (originalCallback != null) {
            return originalCallback.onWindowStartingActionMode(callback, type);
        }
        return null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (originalCallback != null) {
            originalCallback.onActionModeStarted(mode);
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        // The same forwarding as elsewhere, written as an early return.
        if (originalCallback == null) {
            return;
        }
        originalCallback.onActionModeFinished(mode);
    }

}
