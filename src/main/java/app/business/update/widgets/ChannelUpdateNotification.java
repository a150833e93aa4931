/*
 * Builds and posts the download-progress and download-result notifications for an app update on
 * API 26 and later, through the NotificationManager fetched once in the constructor. Every builder
 * comes from createBuilder, which first registers channel "10001" and then makes a max-priority,
 * ongoing notice on that channel. showProgress, updateProgress and showStatus fill in the title,
 * text and bar, then hand the notice to postNotification, which swallows any error from the
 * manager. The notificationId field remembers the last progress id, so updateProgress can cancel a
 * notice that was posted under a different id.
 */
package app.business.update.widgets;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;

import component.toolkit.utils.App;

import zwwl.business.update.R;

public   class ChannelUpdateNotification   {
    /**
     * Id of the last progress notice from showProgress or updateProgress; 0 means none is on
     * record, and then updateProgress cancels nothing.
     */
    private int notificationId = 0;
    private Context context = null;
    private NotificationManager notificationManager = null;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public ChannelUpdateNotification() {
        // Application context from the App singleton, used both to get the system service and to
        // look up strings.
        context = App.getInstance().app;
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 发送一个notification
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void postNotification(int notifyId, Notification notification) {

        // Returns quietly when the system service was unavailable, so posting never fails toward
        // the caller.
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

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder createBuilder() {
        // The channel is registered on every call, so the "10001" id passed to the builder below
        // always names an existing channel.
        createChannel();

        Notification.Builder builder = new Notification.Builder(App.getInstance().app, "10001");
        builder.setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.drawable.loading_logo)
                .setOngoing(true);

        builder.setDefaults(8);
        return builder;
    }

    /**
     * 取消一个通知
     *
     * @param notifyId 通知栏id
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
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
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showProgress(int notifyId, PendingIntent pendingIntent) {
        notificationId = notifyId;

        Notification.Builder builder =  createBuilder();

        //设置进度
        builder.setProgress(100, 1, false);
        //设置通知头部
        builder.setContentTitle(context.getText(R.string.update_download_update));
        //设置提示内容
        builder.setContentText(context.getText(R.string.update_downloading));

        builder.setDefaults(8);
        postNotification(notifyId, builder.build());
    }

    /**
     * 创建通知通道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel(){
        // This id must match the one in createBuilder, or posted notices would target a channel
        // that was never created.
        NotificationChannel mChannel = new NotificationChannel("10001", "Channel1",
                android.app.NotificationManager.IMPORTANCE_MIN);

        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        mChannel.setShowBadge(true);
        // Private visibility shows the notice on a secure lock screen with its content hidden.
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(mChannel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showStatus(int notifyId, int status, PendingIntent pendingIntent) {
        Notification.Builder builder = createBuilder();

        String title = "";
        // Status 0 gives the cancel text, 1 the finish text, 2 the fail text and 3 the
        // update_apk_wrong_ful text; any other value leaves the title empty.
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

        builder.setContentTitle(title);
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        Notification notification = builder.build();
        // Plain assignment replaces every flag that build() set, including the ongoing one from
        // createBuilder, so the result notice can be dismissed and clears when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        postNotification(notifyId, notification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void updateProgress(int notifyId,final int progress) {
        // When the id changes, the notice left under the old id is removed first, so only one
        // progress bar stays visible; an id of 0 skips this because no notice is on record.
        if (notificationId > 0 && notificationId != notifyId) {
            notificationManager.cancel(notificationId);
        }
        notificationId = notifyId;

        try {
            Notification.Builder builder = createBuilder();
            //更新通知栏进度
            builder.setContentTitle("下载中");
            // Only 1 to 99 draws a bar; for example, 45 fills 45 of 100. A value of 0, 100 or
            // anything outside that range posts a max of 0, which shows no bar.
            if (progress > 0 && progress < 100) {
                builder.setProgress(100, progress, false);
            } else {
                builder.setProgress(0, 0, false);
            }

            Notification notification = builder.build();
            // Or-ing keeps the flags already set, so the notice stays undismissable while the
            // download runs.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;

            postNotification(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
