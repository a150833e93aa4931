/*
 * Handles two push broadcasts that carry extras. A custom message, which the push service does not
 * display, becomes a local notification. Tapping that notification sends a broadcast back to this
 * same receiver as a notification-opened action with the original extras. For an opened
 * notification, whether shown here or by the push service, the extra JSON is read for its
 * push_message field. That value is handed to ScanResultOpener.open, or null when there are no
 * extra fields.
 */
package cn.com.alvobex.old.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.util.ScanResultOpener;
import cn.jpush.android.api.JPushInterface;

public class ZwwlPushReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "push";

    static {
        new HashMap<>();
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle extras = intent.getExtras();
        // Both actions read everything from the extras, so an intent without them is ignored.
        if (extras == null) {
            return;
        }
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // A message the push service doesn't show itself: shown here, tapping it comes back as
            // an opened notification with the same extras.
            Intent opened = new Intent(context, ZwwlPushReceiver.class)
                    .setAction(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtras(extras);
            // The request code here and the notification id below both come from the message id's
            // hash, so a repeat of the same message replaces its notification. FLAG_UPDATE_CURRENT
            // puts the new extras in place of the old ones.
            PendingIntent tap = PendingIntent.getBroadcast(context, extras.getString(JPushInterface.EXTRA_MSG_ID, "").hashCode(), opened,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O. Creating the channel on every message is
            // harmless, because re-creating an existing id keeps that channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(extras.getString(JPushInterface.EXTRA_TITLE))
                    .setContentText(extras.getString(JPushInterface.EXTRA_MESSAGE))
                    .setContentIntent(tap)
                    .setAutoCancel(true)
                    .build();
            manager.notify(extras.getString(JPushInterface.EXTRA_MSG_ID, "").hashCode(), notification);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // The page to open is the "push_message" link in the message's extra fields, the same
            // key the main screens read, opened the way they open it.
            String extra = extras.getString(JPushInterface.EXTRA_EXTRA);
            ScanResultOpener.open(context, TextUtils.isEmpty(extra) ? null : JSON.parseObject(extra).getString("push_message"));
        }
    }
}
