/*
 * Replaces an Activity window's Window.Callback with one that watches input and forwards every
 * callback to the callback it replaced. The back key is reported to a ChangeListener, and each
 * single-pointer touch from down to up is classified as a swipe in one of four directions, a long
 * press or a click, then reported as a LocalMotionEvent. Gesture state lives in fields written on
 * ACTION_DOWN and read on ACTION_UP, so classification relies on receiving the matching down
 * first.
 */
package com.baidu.activityutil.listener;

import android.app.Activity;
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

public class LocalWindowCallback implements Window.Callback {

    Window.Callback delegate;
    Activity context;
    ChangeListener listener;

    /**
     * The existing callback must be read before setCallback installs this object; in the other
     * order getCallback would return this wrapper and every forwarded call would loop back into
     * itself.
     */
    public LocalWindowCallback(Activity context) {
        this.context = context;
        delegate = this.context.getWindow().getCallback();
        this.context.getWindow().setCallback(this);
    }

    public void setChangeListener(ChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The key action is not checked, so pressBackBtn fires for both the down and the up event
        // of one back press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.pressBackBtn();
            }
        }

        // Without a delegate the event is reported as not handled.
        if (delegate == null) {
            return false;
        }
        return delegate.dispatchKeyEvent(event);

    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (delegate == null) {
            return false;
        }
        return delegate.dispatchKeyShortcutEvent(event);

    }

    /**
     * Copy of the most recent ACTION_DOWN, kept through MotionEvent.obtain because the framework
     * may reuse the original event object after dispatch.
     */
    private MotionEvent downEv;

    private MotionEvent clone(MotionEvent ev) {
        MotionEvent ev2 = MotionEvent.obtain(ev);

        return ev2;
    }

    private View findTouchView(Object obj) throws NoSuchFieldException, IllegalAccessException {
        Field f = obj.getClass().getDeclaredField("next");
        if (null != f) {

            f.setAccessible(true);
            Object next = f.get(obj);
            if (null == next) {
                f = obj.getClass().getDeclaredField("child");
                f.setAccessible(true);
                return (View) f.get(obj);
            }
            return findTouchView(next);
        }
        return null;
    }

    /**
     * Down position, later compared with the up position to measure how far the finger moved.
     */
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Touch slop in pixels and tap timeout in milliseconds, read once when the callback is built;
     * movement within the slop counts as a tap rather than a swipe.
     */
    private int touchSlop = ViewConfiguration.getTouchSlop();

    private int tapTimeout = ViewConfiguration.getTapTimeout();

    MotionEvent lastEvent;

    /**
     * Both are set to the same time on down; startTime decides long press versus click, and
     * downTime gives each reported event its duration.
     */
    private long startTime;
    private long downTime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // getAction() is compared directly, so for secondary pointers the pointer-index bits keep
        // the value from matching and only the first finger's down and up are classified.
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            downEv = clone(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getX();
                lastY = event.getY();
                startTime = System.currentTimeMillis();
                downTime = System.currentTimeMillis();
            }
            break;
            case MotionEvent.ACTION_UP: {

                // A move beyond the slop on either axis is a swipe and the larger movement picks
                // the axis, equal movement counting as horizontal. Example with slop 8: down at
                // (100,100), up at (130,300) gives dx 30 and dy 200, so it is vertical, and dy is
                // positive, so type 3 with from 100 and to 300.
                if (Math.abs(event.getX() - lastX) > touchSlop || Math.abs(event.getY() - lastY) > touchSlop) {
                    if (Math.abs(event.getX() - lastX) < Math.abs(event.getY() - lastY)) {
                        if (event.getY() - lastY > 0) {
                            if (listener != null) {
                                LocalMotionEvent motionEvent = new LocalMotionEvent();
                                motionEvent.from = lastY;
                                motionEvent.to = event.getY();
                                // vertical swipe, finger moved down
                                motionEvent.type = 3;
                                motionEvent.time = System.currentTimeMillis();
                                motionEvent.timelong = (System.currentTimeMillis() - downTime);
                                listener.movetionEvent(motionEvent);
                            }

                        } else {
                            if (listener != null) {
                                LocalMotionEvent motionEvent = new LocalMotionEvent();
                                motionEvent.from = lastY;
                                motionEvent.to = event.getY();
                                // vertical swipe, finger moved up
                                motionEvent.type = 4;
                                motionEvent.time = System.currentTimeMillis();
                                motionEvent.timelong = (System.currentTimeMillis() - downTime);
                                listener.movetionEvent(motionEvent);
                            }
                        }
                    } else {
                        if (event.getX() - lastX > 0) {
                            if (listener != null) {
                                LocalMotionEvent motionEvent = new LocalMotionEvent();
                                motionEvent.from = lastX;
                                motionEvent.to = event.getX();
                                // horizontal swipe, finger moved right
                                motionEvent.type = 1;
                                motionEvent.time = System.currentTimeMillis();
                                motionEvent.timelong = (System.currentTimeMillis() - downTime);
                                listener.movetionEvent(motionEvent);
                            }
                        } else {
                            if (listener != null) {
                                LocalMotionEvent motionEvent = new LocalMotionEvent();
                                motionEvent.from = lastX;
                                motionEvent.to = event.getX();
                                // horizontal swipe, finger moved left
                                motionEvent.type = 2;
                                motionEvent.time = System.currentTimeMillis();
                                motionEvent.timelong = (System.currentTimeMillis() - downTime);
                                listener.movetionEvent(motionEvent);
                            }
                        }
                    }
                } else {
                    // Within the slop, a hold longer than twice the tap timeout is a long press.
                    // With a tap timeout of 100 ms, a 250 ms hold gives type 5 and a 150 ms hold
                    // gives a click; a long press leaves from and to at their defaults.
                    if (Math.abs((System.currentTimeMillis() - startTime)) > 2 * tapTimeout) {
                        if (listener != null) {
                            LocalMotionEvent motionEvent = new LocalMotionEvent();
                            // long press
                            motionEvent.type = 5;
                            motionEvent.time = System.currentTimeMillis();
                            motionEvent.timelong = (System.currentTimeMillis() - downTime);
                            listener.movetionEvent(motionEvent);
                        }
                    } else {
                        if (listener != null) {
                            LocalMotionEvent motionEvent = new LocalMotionEvent();
                            // click; from/to carry the x/y of the tap
                            motionEvent.type = 6;
                            motionEvent.from = event.getX();
                            motionEvent.to = event.getY();
                            motionEvent.time = System.currentTimeMillis();
                            motionEvent.timelong = (System.currentTimeMillis() - downTime);
                            // Only clicks carry the down event; the same copy is handed out until
                            // the next ACTION_DOWN replaces it.
                            motionEvent.downEvent = downEv;
                            listener.movetionEvent(motionEvent);
                        }
                    }
                }


            }
            break;
        }

        // Gesture reporting happens before dispatch and regardless of whether the delegate
        // consumes the event.
        if (delegate == null) {
            return false;
        }
        return delegate.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        if (delegate == null) {
            return false;
        }
        return delegate.dispatchTrackballEvent(event);

    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (delegate == null) {
            return false;
        }
        return delegate.dispatchGenericMotionEvent(event);

    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (delegate == null) {
            return false;
        }
        return delegate.dispatchPopulateAccessibilityEvent(event);

    }

    /**
     * From here on each callback only forwards to the captured delegate, returning null or false
     * when there is none, so window behaviour is unchanged apart from the input reporting above.
     */
    @Override
    public View onCreatePanelView(int featureId) {
        if (delegate != null) {
            return delegate.onCreatePanelView(featureId);
        } else {
            return null;
        }

    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (delegate != null) {
            return delegate.onCreatePanelMenu(featureId, menu);
        } else {
            return false;
        }

    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (delegate != null) {
            return delegate.onPreparePanel(featureId, view, menu);
        } else {
            return false;
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (delegate != null) {
            return delegate.onMenuOpened(featureId, menu);
        } else {
            return false;
        }

    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (delegate != null) {
            return delegate.onMenuItemSelected(featureId, item);
        } else {
            return false;
        }

    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (delegate != null) {
            delegate.onWindowAttributesChanged(attrs);
        }

    }

    @Override
    public void onContentChanged() {
        // Writes to standard output on every content change before forwarding.
        System.out.println("WindowCallbacks");
        if (delegate != null) {
            delegate.onContentChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (delegate != null) {
            delegate.onWindowFocusChanged(hasFocus);
        }

    }

    @Override
    public void onAttachedToWindow() {
        if (delegate != null) {
            delegate.onAttachedToWindow();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        if (delegate != null) {
            delegate.onDetachedFromWindow();
        }

    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (delegate != null) {
            delegate.onPanelClosed(featureId, menu);
        }

    }

    @Override
    public boolean onSearchRequested() {
        if (delegate != null) {
            return delegate.onSearchRequested();
        } else {
            return false;
        }

    }

    @Override
    public ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback) {
        if (delegate != null) {
            return delegate.onWindowStartingActionMode(callback);
        } else {
            return null;
        }
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        if (delegate != null) {
            return delegate.onSearchRequested(searchEvent);
        } else {
            return false;
        }
    }

    @Override
    public ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback, int type) {
        if (delegate != null) {
            return delegate.onWindowStartingActionMode(callback, type);
        } else {
            return null;
        }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (delegate != null) {
            delegate.onActionModeStarted(mode);
        }

    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (delegate != null) {
            delegate.onActionModeFinished(mode);
        }

    }


}
