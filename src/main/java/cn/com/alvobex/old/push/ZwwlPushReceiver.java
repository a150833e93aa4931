package cn.com.alvobex.old.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Push broadcast receiver; onReceive runs on the main thread, so work here must stay short.
 */
public class ZwwlPushReceiver extends BroadcastReceiver {
    static {
        new HashMap<>();
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras returns null when the intent carries no extras.
        final Bundle extras = intent.getExtras();
    }
}
