/*
 * Singleton that turns activity lifecycle, layout and touch events into page and click reports for
 * an AutoClickListener. The constructor registers it as PageChangeUtil's ChangeListener, and init
 * swaps the ActivityThread's Instrumentation for a LocalInstrumentation that reports to the same
 * listener. On resume it records the activity, starts a looper thread and hooks a global layout
 * listener. Each layout change reposts a runnable on that thread that rescans fragments and, on
 * the first pass after a resume, reports the page and looks for a drawer layout. Pause removes the
 * hook, and quit tears the thread down.
 */
package com.baidu.activityutil;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.baidu.activityutil.entity.AutoClickInfo;
import com.baidu.activityutil.entity.LocalMotionEvent;
import com.baidu.activityutil.entity.LocalViewInfo;
import com.baidu.activityutil.listener.AutoClickListener;
import com.baidu.activityutil.listener.ChangeListener;
import com.baidu.activityutil.listener.LocalInstrumentation;
import com.baidu.activityutil.listener.LocalOnGrobalLayoutListener;
import com.baidu.activityutil.listener.LocalWindowCallback;
import com.baidu.activityutil.util.DrawerLayoutUtil;
import com.baidu.activityutil.util.FragmentUtil;
import com.baidu.activityutil.util.PageChangeUtil;
import com.baidu.activityutil.util.ViewUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityUtil  implements ChangeListener {

    /**
     * Armed by each onActivityResume and cleared by the first scan that follows, so the page
     * report and drawer lookup happen once per resume.
     */
    private boolean isFirst = false;
    /**
     * Most recently resumed activity; quit() sets it to null, after which the scan runnable does
     * nothing.
     */
    private Activity mContext;
    private AutoClickListener autoClickListener;
    /**
     * Assigned inside the looper thread's run(), so it is still null right after start(), and
     * onLayoutChanged skips events until it is set.
     */
    private Handler handler;
    private LocalOnGrobalLayoutListener localOnGrobalLayoutListener;
    /**
     * Runs on the looper thread, so fragment scans stay off the UI thread; since each post first
     * removes the previous one, at most one scan is pending.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mContext != null) {
                FragmentUtil.getInstance().scanAllFragment(mContext);
                if (isFirst) {
                    PageChangeUtil.getInstance().addFragment(true, null, false, null);
                    isFirst = false;
                    DrawerLayoutUtil.lookForDrawerLayout(ViewUtil.getRootView(mContext));
                }
            }
        }
    };

    /**
     * Created lazily on resume; quit() drops the reference so a later resume builds a new thread.
     */
    MyHandlerThread handlerThread;
    //自定义的handler扫描线程
    class MyHandlerThread extends Thread {
        @Override
        public void run() {
            // The looper must be prepared before the Handler is built on it, and loop() blocks
            // here until quit() stops that looper.
            Looper.prepare();
            handler = new Handler(Looper.myLooper());
            Looper.loop();
        }

    }

    private static ActivityUtil INSTANCE;

    public ChangeListener getChangeListener() {
        return changeListener;
    }

    private ChangeListener changeListener;
    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static ActivityUtil getInstance () {
        if (INSTANCE == null) {
            INSTANCE = new ActivityUtil();
        }

        return INSTANCE;
    }

    private ActivityUtil () {
        // Registering itself with PageChangeUtil routes page start and end times back into the
        // methods of this class.
        changeListener = this;
        PageChangeUtil.getInstance().setChangeListener(changeListener);
    }

    public void setAutoClickListener (AutoClickListener listener) {
        autoClickListener = listener;
    }
    /**
     * Replaces the Instrumentation of the current ActivityThread with a LocalInstrumentation via reflection.
     */
    public void init (Context context) {
        // Below API 16 no Instrumentation is installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                // ActivityThread and its mInstrumentation field are not public API, so both are
                // reached by reflection on the process's current ActivityThread.
                Class activityThreadClass = Class.forName("android.app.ActivityThread");
                Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
                Object activityThreadObj = currentActivityThreadMethod.invoke(null);
                Field oriInstrumentationField = activityThreadObj.getClass().getDeclaredField("mInstrumentation");
                oriInstrumentationField.setAccessible(true);
                Instrumentation oriInstrumentation = (Instrumentation) oriInstrumentationField.get(activityThreadObj);
                Instrumentation localInstrumentation;
                // An already installed LocalInstrumentation only gets its listener refreshed, so
                // repeated init calls do not stack wrappers.
                if (oriInstrumentation != null && oriInstrumentation instanceof LocalInstrumentation) {
                    ((LocalInstrumentation)oriInstrumentation).setChangeListener(changeListener);
                    localInstrumentation = oriInstrumentation;
                } else {
                    localInstrumentation = new LocalInstrumentation(changeListener, oriInstrumentation);
                }
                // Writing the field back makes the ActivityThread call the wrapper from now on.
                oriInstrumentationField.set(activityThreadObj, localInstrumentation);
            } catch (ClassNotFoundException e) {
                // Any reflective failure is printed and swallowed, leaving the original
                // Instrumentation in place.
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();

                if (handlerThread == null) {
                    handlerThread = new MyHandlerThread();
                }
                if (!handlerThread.isAlive()) {
                    handlerThread.start();
                }
            }
        }
    }

    /**
     * 退出整个页面
     */
    public void quit () {
        // Clearing the activity first makes any scan already queued do nothing.
        mContext = null;
        if (handlerThread != null && handlerThread.isAlive()) {
            // The thread leaves Looper.loop only when its looper quits, which the next block does.
            handlerThread.interrupt();
            handlerThread = null;
        }
        if (handler != null) {
            handler.getLooper().quit();
            handler = null;
        }
        // The lifecycle wrapper sets this flag back to false on the next activity pause.
        PageChangeUtil.getInstance().setFinishApp(true);
        System.gc();
    }

    @Override
    public void onActivityResume(Activity context) {
        // Each resume replaces the tracked activity and arms isFirst, so the next layout scan
        // reports this page.
        mContext = context;
        if (handlerThread == null) {
            handlerThread = new MyHandlerThread();
        }
        if (!handlerThread.isAlive()) {
            handlerThread.start();
        }
        if (!isFirst) {
            isFirst = true;
        }
        View view = ViewUtil.getRootView(context);
        if (view != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto != null && vto.isAlive()) {
                // A fresh listener is made per resume; the field keeps only the latest one, which
                // onActivityPause removes from the same root view.
                localOnGrobalLayoutListener = new LocalOnGrobalLayoutListener();
                localOnGrobalLayoutListener.setChangeListener(changeListener);
                vto.addOnGlobalLayoutListener(localOnGrobalLayoutListener);
            }
        }
    }

    @Override
    public void onActivityPause(Activity context) {
        View view = ViewUtil.getRootView(context);

        if (view != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto != null && vto.isAlive()) {
                vto.removeGlobalOnLayoutListener(localOnGrobalLayoutListener);
            }

        }
        FragmentUtil.getInstance().clean();
    }

    @Override
    public void getActivityOrFragmentStartTime(String name, long startTime, String pageInfo, String lastPage) {
        // Keeps the text after the last hyphen: for "MainActivity-HomeFragment" the hyphen is at
        // 12, the start moves to 13, and pageName is "HomeFragment"; a name without a hyphen is
        // used whole.
        int last = name.lastIndexOf("-");
        if (last < 0) {
            last = 0;
        } else
            last++;
        String pageName = name.substring(last);
        // Without a listener the page name is computed and dropped.
        if (autoClickListener != null)
        autoClickListener.getPageStartInfo(pageName, name, startTime, lastPage);
    }

    @Override
    public void getActivityOrFragmentEndTime(String name, long endTime) {
        // Same extraction as the start callback; the full name is passed along with the short one.
        int last = name.lastIndexOf("-");
        if (last < 0) {
            last = 0;
        } else
            last++;
        String pageName = name.substring(last);
        if (autoClickListener != null)
        autoClickListener.getPageEndInfo(pageName, name, endTime);
    }

    @Override
    public void checkInBackground() {

    }

    @Override
    public void onLayoutChanged() {
        if (handler != null) {
            try {
                // Removing before posting collapses a burst of layout passes into one pending
                // scan; any exception from this is ignored.
                handler.removeCallbacks(runnable);
                handler.post(runnable);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityStart(Activity context) {

    }

    @Override
    public void onActivityStop(Activity context) {

    }

    @Override
    public void getDialogClickInfo(AutoClickInfo dialogClickInfo) {
        if (dialogClickInfo != null && autoClickListener != null) {
            autoClickListener.getDialogClickInfo(dialogClickInfo);
        }
    }

    @Override
    public void getDialogShowOrDismiss(String dialogName, int type, long time) {
        if (autoClickListener != null) {
            autoClickListener.getDialogShowOrDismiss(dialogName, type, time);
        }
    }

    @Override
    public void onActivityCreate(Activity context) {
        // The wrapper is built and given the listener but not stored here.
        new LocalWindowCallback(context).setChangeListener(changeListener);
    }

    @Override
    public void onActivityDestroy(Activity context) {
        Window window = context.getWindow();
        // Clearing the callback lets the window drop its reference to whatever callback was
        // installed on it.
        window.setCallback(null);

    }

    @Override
    public void pressBackBtn() {

    }


    @Override
    public void movetionEvent(LocalMotionEvent type) {
        // Type 6 is LocalMotionEvent.ORIGIN_SHORT_TIME, a touch that stayed within slop and was
        // short; swipes and long presses are ignored here.
        if (type.type == 6) {// scan view
            LocalViewInfo view = ViewUtil.findTheClickView(mContext, type);
            AutoClickInfo autoClickInfo = ViewUtil.getIdOfView(view);
            // A click is reported only when the view resolved to click info and a listener is set.
            if (autoClickInfo != null && autoClickListener != null) {
                autoClickListener.getClickInfo(autoClickInfo);
            }
        }

    }
}
