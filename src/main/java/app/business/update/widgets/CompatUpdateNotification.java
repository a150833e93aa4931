/*
 * Builds and posts the same update download notices as ChannelUpdateNotification, but through
 * NotificationCompat, with no channel and no API-level requirement. createBuilder makes a
 * max-priority, ongoing builder. showProgress, updateProgress and showStatus add the title, text
 * or bar and pass the built notice to postNotification, which drops any error from the
 * NotificationManager. notificationId keeps the last progress id, so updateProgress can cancel a
 * notice posted under another id.
 */
package app.business.update.widgets;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import component.toolkit.utils.App;

import zwwl.business.update.R;

public   class CompatUpdateNotification   {
    /**
     * Last progress id from showProgress or updateProgress; 0 means there is nothing to cancel.
     */
    private int notificationId = 0;
    private Context context = null;
    private NotificationManager notificationManager = null;

    public CompatUpdateNotification() {
        context = App.getInstance().app;
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 发送一个notification
     */
    private void postNotification(int notifyId, Notification notification) {

        // Skips posting when the system service could not be obtained.
        if (notificationManager == null) {
            return;
        }

        try {
            notificationManager.notify(notifyId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public NotificationCompat.Builder createBuilder() {

        // The builder gets no channel id, and nothing in this class registers a channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance().app);
                     builder.setPriority(Notification.PRIORITY_MAX);
                     builder.setSmallIcon(R.drawable.loading_logo);
                     builder.setOngoing(true);
                     builder.setDefaults(8);
        return builder;
    }

    /**
     * 取消一个通知
     *
     * @param notifyId 通知栏id
     */
    public void cancelNotification(int notifyId) {

        if (notificationManager == null) {
            return;
        }

        try {
            notificationManager.cancel(notifyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新通知栏进度
     */
    public void showProgress(int notifyId, PendingIntent pendingIntent) {
        // Recorded so that a later updateProgress with a different id knows which notice to
        // cancel.
        notificationId = notifyId;

        NotificationCompat.Builder builder =  createBuilder();

        //设置进度
        builder.setProgress(100, 1, false);
        //设置通知头部
        builder.setContentTitle(context.getText(R.string.update_download_update));
        //设置提示内容
        builder.setContentText(context.getText(R.string.update_downloading));
        postNotification(notifyId, builder.build());
    }

    public void showStatus(int notifyId, int status, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = createBuilder();

        String title = "";
        // 0 cancel, 1 finish, 2 fail and 3 update_apk_wrong_ful select the title; any other status
        // posts an empty title.
        switch (status) {
            case 0:
                title = context.getString(R.string.update_download_cancel);
                break;
            case 1:
                title = context.getString(R.string.update_download_finish);
                break;

            case 2:
                title = context.getString(R.string.update_download_fail);
                break;

            case 3:
                title = context.getString(R.string.update_apk_wrong_ful);
                break;
        }

        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        Notification notification = builder.build();
        // The assignment after build drops the ongoing flag that createBuilder set, leaving
        // auto-cancel as the only flag, so the notice can be swiped away or cleared by a tap.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        postNotification(notifyId, notification);
    }

    public void updateProgress(int notifyId,final int progress) {
        // Cancels the old notice when a new id arrives, so two download bars never stay side by
        // side.
        if (notificationId > 0 && notificationId != notifyId) {
            notificationManager.cancel(notificationId);
        }
        notificationId = notifyId;

        try {
            NotificationCompat.Builder builder = createBuilder();
            //更新通知栏进度
            builder.setContentTitle("下载中");
            // For example, 30 shows a bar at 30 of 100, while 0 or 100 posts no bar at all.
            if (progress > 0 && progress < 100) {
                builder.setProgress(100, progress, false);
            } else {
                builder.setProgress(0, 0, false);
            }

            Notification notification = builder.build();
            // Or-ing adds ongoing to the built flags, keeping the notice pinned during the
            // download.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;

            postNotification(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
