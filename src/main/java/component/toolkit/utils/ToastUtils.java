/*
 * Shows Android toast messages in two ways. showToast keeps one static Toast and reuses it,
 * changing its text only when the message differs from the last one. The t overloads, showText and
 * showResId each build a fresh Toast inside a task given to MainHandlerHelper.runTaskOnUiThread.
 * That task first cancels the toast still held in sToast, so only the newest stays on screen, then
 * passes the new toast to SafeToastUtil.hook and stores it weakly. Overloads without a Context use
 * App.getInstance().app.
 */
package component.toolkit.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import component.toolkit.R;
import component.toolkit.helper.MainHandlerHelper;

import java.lang.ref.WeakReference;

public class ToastUtils {

    private ToastUtils() {}
    /*Toast*/
    private static Toast toast;
    /**
     * Time of the previous showToast call, compared with twoTime to drop repeats within the same
     * millisecond.
     */
    private static long oneTime=0;
    private static long twoTime=0;
    private static String oldMsg;
    /**
     * Latest toast from the t family; weak so this class alone does not keep it reachable, which
     * is why each task checks get() before cancelling.
     */
    private static WeakReference<Toast> sToast;

    /**
     * Not posted through MainHandlerHelper, so the caller's thread is used as is, and the single
     * toast keeps the context from its first call.
     */
    public static void showToast(Context context, String s) {
        if (toast == null) {
            toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
            SafeToastUtil.hook(toast);
            toast.setText(s);
            toast.show(); // 提示内容为要显示的Toast
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // A repeat is shown again only if time moved since the last call, e.g. calls at 1000
            // and 1005 show it twice, but two calls both at 1000 show it once.
            if (s!=null && s.equals(oldMsg)) { // 新的提示内容与上一次的相同，
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                oldMsg = s;
                toast.setText(s);// 新的提示内容，直接展示
                toast.show();
            }
        }
        // Saves this call's twoTime as the baseline the next repeat check compares against.
        oneTime = twoTime;
    }

    public static void t(final String text,final int gravity,final boolean isLong) {
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sToast != null && sToast.get() != null) {
                    sToast.get().cancel();
                    sToast = null;
                }
                Toast toast = Toast.makeText(App.getInstance().app, null, isLong?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
                toast.setText(text);
                SafeToastUtil.hook(toast);
                sToast = new WeakReference<>(toast);
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        });

    }


    /**
     * Resolves to the String, boolean, Context overload, so plain text gets the centered custom
     * layout.
     */
    public static void t(final String text){
        t(text,false, App.getInstance().app);
    }
    public static void showText(String text) {
        t(text);
    }

    public static void showResId(int resId) {
        // Goes through t(int), which turns the id into a string and uses the custom-layout path.
        t(resId);
    }

    public static void t(final String text,final Context context){
        // Application context is passed so the posted task does not hold the caller's context.
        t(text,false,context.getApplicationContext());
    }
    public static void t(final CharSequence charSequence,final boolean isLong) {
        // A CharSequence argument picks the plain-text overload rather than the custom layout.
        t(charSequence,isLong,App.getInstance().app);
    }
    public static void t(final int resId, final int gravity) {
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sToast != null && sToast.get() != null) {
                    sToast.get().cancel();
                    sToast = null;
                }
                Toast toast = Toast.makeText(App.getInstance().app, null, Toast.LENGTH_SHORT);
                // The int overload of setText loads the resource string.
                toast.setText(resId);
                SafeToastUtil.hook(toast);
                sToast = new WeakReference<>(toast);
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        });

    }

    public static void t(final int resId) {
        t(App.getInstance().app.getString(resId),false, App.getInstance().app.getApplicationContext());
    }
    public static void t(final String msg, final boolean isLong, final Context context) {
        // Null or empty text returns before any task is posted, so the current toast stays.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sToast != null && sToast.get() != null) {
                        sToast.get().cancel();
                        sToast = null;
                    }
                    int duration =isLong? Toast.LENGTH_LONG:Toast.LENGTH_SHORT;
                    Toast customToast = Toast.makeText(context, null, duration);
                    customToast.setGravity(Gravity.CENTER, 0, 0);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // The layout's root must be a TextView; any other root throws, and the catch
                    // below drops the toast.
                    TextView tvMsg = (TextView) inflater.inflate(R.layout.toast_layout,
                            null, false);
                    tvMsg.setText(msg);
                    customToast.setView(tvMsg);
                    SafeToastUtil.hook(customToast);
                    sToast = new WeakReference<>(customToast);
                    customToast.show();
                } catch (Exception e) {
                    return;
                }
            }
        });

    }

    public static void t(final CharSequence charSequence, final boolean isLong, final Context context) {
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sToast != null && sToast.get() != null) {
                    sToast.get().cancel();
                    sToast = null;
                }
                Toast toast = Toast.makeText(context, null, isLong?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
                toast.setText(charSequence);
                SafeToastUtil.hook(toast);
                sToast = new WeakReference<>(toast);
                toast.show();
            }
        });
    }
    public static void t(final int resId,final Context context){
        // Uses bottom gravity with a short duration.
        t(resId,Gravity.BOTTOM,context);
    }
    public static void t(final String text, final int gravity,final boolean isLong, final Context context) {
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sToast != null && sToast.get() != null) {
                    sToast.get().cancel();
                    sToast = null;
                }
                Toast toast = Toast.makeText(context, null, isLong?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
                toast.setText(text);
                SafeToastUtil.hook(toast);
                sToast = new WeakReference<>(toast);
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        });
    }
    public static void t(final int resId, final int gravity,final Context context) {
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sToast != null && sToast.get() != null) {
                    sToast.get().cancel();
                    sToast = null;
                }
                Toast toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
                toast.setText(resId);
                SafeToastUtil.hook(toast);
                sToast = new WeakReference<>(toast);
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        });
    }
}
