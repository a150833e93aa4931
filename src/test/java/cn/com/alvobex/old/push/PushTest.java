/*
 * Feeds JPush broadcast intents straight into ZwwlPushReceiver.onReceive and checks the results
 * through Robolectric shadows. A received message posts a notification with its title and text.
 * That notification's saved content intent, handed back to the receiver, makes it start
 * WebViewCommonActivity for the link in the message's extra. The first test sets the
 * privacy-agreement flag, runs InitManager.initialize and polls for the start of the activity. The
 * second test checks that two notifications each keep their own message id and extra; it finds the
 * older one by the hash code of its id.
 */
package cn.com.alvobex.old.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.InitManager;
import cn.jpush.android.api.JPushInterface;
import com.alvobex.passport.presentation.view.activity.WebViewCommonActivity;
import component.toolkit.utils.SPUtils;
import testsupport.StubServer;

/**
 * A pushed message reaches the app's push receiver: it shows a notification, and tapping it opens
 * the page the message links to through the app's router.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void messageShowsANotificationWhoseTapOpensTheLinkedPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            // Set before InitManager.initialize, so the flag is already stored when initialization
            // runs.
            SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
            InitManager.INSTANCE.initialize(app);
            String page = server.baseUrl() + "h5/course";
            // The extra is JSON whose push_message is an app route. web_url is encoded with
            // Uri.encode so that its colon and slashes stay inside one query value. The opened
            // page must then receive the decoded address back.
            Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                    .putExtra(JPushInterface.EXTRA_TITLE, "New course")
                    .putExtra(JPushInterface.EXTRA_MESSAGE, "Your course starts at 8")
                    .putExtra(JPushInterface.EXTRA_MSG_ID, "m1")
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"push_message\":\"eduapp://app.example/view/web/common?web_title=Course&web_url="
                            + android.net.Uri.encode(page) + "\"}");
            new ZwwlPushReceiver().onReceive(app, message);

            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(1, shadowOf(manager).getAllNotifications().size());
            Notification shown = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("New course", shadowOf(shown).getContentTitle().toString());
            assertEquals("Your course starts at 8", shadowOf(shown).getContentText().toString());

            // The tap comes back to the receiver, which routes the link after the route's interceptors.
            Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
            new ZwwlPushReceiver().onReceive(app, tapped);
            Intent opened = null;
            // Polls up to 200 times, 25 ms apart, which is about 5 seconds in all. Each round
            // idles the main looper and stops as soon as a started activity is recorded.
            for (int i = 0; i < 200 && opened == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                opened = shadowOf(app).getNextStartedActivity();
                Thread.sleep(25);
            }
            assertEquals(WebViewCommonActivity.class.getName(), opened.getComponent().getClassName());
            // The start is recorded on the application, and a start from a non-activity context
            // needs FLAG_ACTIVITY_NEW_TASK.
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            WebViewCommonActivity activity = Robolectric.buildActivity(WebViewCommonActivity.class, opened).setup().get();
            // The web view is found by walking the whole decor view, so its place in the layout
            // does not matter.
            WebView webView = findWebView(activity.getWindow().getDecorView());
            assertEquals(page, shadowOf(webView).getLastLoadedUrl());

            // A message without a link, or a broadcast with no extras, opens nothing.
            new ZwwlPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
            new ZwwlPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
            // Idles the looper, waits, and idles again so that any late start from the two
            // broadcasts above would be recorded before the null check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void theOlderNotificationStillCarriesItsOwnMessageAfterANewerOneArrives() {
        Application app = RuntimeEnvironment.getApplication();
        new ZwwlPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, "New course")
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m1")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"push_message\":\"eduapp://app.example/view/web/common?web_url=course\"}"));
        new ZwwlPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, "New order")
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m2")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"push_message\":\"eduapp://app.example/view/web/common?web_url=order\"}"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver is expected to post each notification under the hash code of its message
        // id. Two messages with different ids therefore give two separate notifications.
        Notification older = shadowOf(manager).getNotification("m1".hashCode());
        // The older notification's content intent must still hold m1's id and extra after m2's
        // notification has been posted.
        Intent tapped = shadowOf(older.contentIntent).getSavedIntent();
        assertEquals("m1", tapped.getStringExtra(JPushInterface.EXTRA_MSG_ID));
        assertEquals("{\"push_message\":\"eduapp://app.example/view/web/common?web_url=course\"}",
                tapped.getStringExtra(JPushInterface.EXTRA_EXTRA));
    }

    /**
     * Searches depth-first and returns the first WebView in child order, or null when the tree
     * holds none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
