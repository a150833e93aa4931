/*
 * hook uses reflection to reach the toast's private mTN object and swaps its mHandler for a
 * SafeHandler that wraps the original. It acts only on API 25 and must run before the toast is
 * shown, because messages already posted to the old handler do not pass through the wrapper.
 */
package component.toolkit.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * On Android 7.1 a toast shown for a window that is already gone throws BadTokenException from
 * the toast's own handler; hook wraps that handler so the exception is dropped.
 */
public class SafeToastUtil {

    public static void hook(Toast toast) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        // Any reflection failure, such as a missing field on a given build, is only logged, and
        // the toast is left unwrapped.
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            handlerField.set(tn, new SafeHandler((Handler) handlerField.get(tn)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class SafeHandler extends Handler {
        private final Handler impl;

        SafeHandler(Handler impl) {
            this.impl = impl;
        }

        /**
         * super.dispatchMessage calls handleMessage for messages without a callback, so the
         * original handler's logic runs inside this try block. Only BadTokenException is
         * swallowed; other exceptions still propagate.
         */
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }

        /**
         * Forwards to the toast's original handler so that show and hide behave as before.
         */
        @Override
        public void handleMessage(Message msg) {
            impl.handleMessage(msg);
        }
    }
}
