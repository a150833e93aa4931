package zwwl.business.hotfix.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * When a patch is installed the process restarts so it takes effect: at once in the background,
 * else once the screen goes off.
 */
public class PatchRestartHelper {

    private static boolean background;

    public static boolean isBackground() {
        return background;
    }

    public static void setBackground(boolean isBackground) {
        background = isBackground;
    }

    /**
     * Waits for the screen to go off, then calls back.
     */
    public static class ScreenWaitRestarter {

        public interface RestartCallback {
            void onReadyToRestart();
        }

        public ScreenWaitRestarter(Context context, final RestartCallback callback) {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        ctx.unregisterReceiver(this);
                        if (callback != null) {
                            callback.onReadyToRestart();
                        }
                    }
                }
            }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }
}
