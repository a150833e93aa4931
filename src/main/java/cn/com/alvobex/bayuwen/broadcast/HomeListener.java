/*
 * Reports presses of the home key by listening for the system broadcast that closes system
 * dialogs. The constructor builds the filter, setOnHomePressedListener stores the callback and
 * creates the receiver, and register and unregister attach or detach that receiver on the stored
 * context. The receiver forwards to the callback only when the broadcast's reason extra equals
 * homekey.
 */
package cn.com.alvobex.bayuwen.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeListener {
    public static final String TAG = "HomeListener";
    public Context context;
    public IntentFilter filter;
    public HomePressedListener listener;
    public HomeKeyReceiver receiver;

    public HomeListener(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public static HomePressedListener getListener(HomeListener listener) {
        return listener.listener;
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Call this before register(): register and unregister do nothing while no receiver exists,
     * and each call here swaps in a new receiver.
     */
    public void setOnHomePressedListener(HomePressedListener listener) {
        this.listener = listener;
        receiver = new HomeKeyReceiver();
    }

    public void register() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }


    /**
     * 回调接口
     */
    public interface HomePressedListener {
        void onHomePressed();
    }

    public class HomeKeyReceiver extends BroadcastReceiver {
        public final String reasonKey = "reason";
        public final String recentAppsKey = "recentapps";
        public final String homeKey = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The reason extra may be null; homeKey.equals(reason) then returns false instead
                // of throwing.
                String reason = intent.getStringExtra(reasonKey);
                // Only the home-key reason triggers the callback.
                if (homeKey.equals(reason) && getListener(HomeListener.this) != null) {
                    getListener(HomeListener.this).onHomePressed();
                }
            }
        }
    }
}
