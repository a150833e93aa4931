/*
 * Exercises shared widgets on bare Robolectric activities: the photo viewer's page counter and
 * back button, the choice callbacks of two confirm dialogs, and EventBus delivery of posted events
 * to subscriber methods declared for other event types.
 */
package cn.com.alvobex.bayuwen.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.dialog.ConfirmDialog;
import cn.com.alvobex.bayuwen.event.Event;
import cn.com.alvobex.bayuwen.event.EventMessage;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;
import cn.com.alvobex.old.dialog.AskDialog;
import cn.com.alvobex.old.event.TypedHolder;

/**
 * The shared photo viewer, confirm dialogs and events the screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {

    @Test
    public void photoViewerOpensAtTheTappedPicture() {
        // Position 1 is zero-based, so the viewer opens on the second of three pictures and its
        // counter reads 2/3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("images", new String[]{"http://127.0.0.1/a.png", "http://127.0.0.1/b.png", "http://127.0.0.1/c.png"})
                .putExtra("position", 1);
        ActivityController<PhotoActivity> controller = Robolectric.buildActivity(PhotoActivity.class, intent).setup();
        PhotoActivity activity = controller.get();
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.page)).getText().toString());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmDialogsHandTheChoiceToTheNameTheScreenTakes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        new ConfirmDialog(activity, "使用余额", "不使用", "您当前余额为10，是否使用余额", new ConfirmDialog.DialogListener() {
            @Override
            public void onUse() {
                heard.add("use");
            }

            @Override
            public void onNotUse() {
                heard.add("not use");
            }
        });
        // Constructing the dialog is enough to show it, so the latest dialog Robolectric saw is
        // the one just built.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("不使用", ((TextView) dialog.findViewById(R.id.confirm_cancel)).getText().toString());
        dialog.findViewById(R.id.confirm_sure).performClick();
        // The sure button must both dismiss the dialog and call onUse; onNotUse must never run, as
        // the final list shows.
        assertFalse(dialog.isShowing());

        new AskDialog(activity, "确认删除商品？", new AskDialog.OnSurePickListener() {
            @Override
            public void onCancle() {
                heard.add("cancel");
            }
        });
        // AskDialog's cancel button must call onCancle; the combined list checks that each click
        // reached exactly one callback, in click order.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel).performClick();
        assertEquals(List.of("use", "cancel"), heard);
    }

    public static class Screen {
        final List<String> heard = new ArrayList<>();

        @Subscribe
        public void onLoginEvent(EventMessage.LoginEvent event) {
            // Type and code go into one string, so the assertion shows what each field holds after
            // the post.
            heard.add("login " + event.type + "/" + event.code);
        }

        @Subscribe
        public void onWxPayEvent(EventMessage.WxPayEvent event) {
            heard.add("pay " + event.errCode + " " + event.message);
        }
    }

    @Test
    public void eventsPostedUnderTheOtherVersionsNameReachTheScreens() {
        Screen screen = new Screen();
        // Registered on the default bus and unregistered in finally, so a failed post does not
        // leave it receiving events from later tests.
        EventBus.getDefault().register(screen);
        try {
            // The games post Event.LoginEvent(5); the pay entry posts a TypedHolder.
            EventBus.getDefault().post(new Event.LoginEvent(5));
            EventBus.getDefault().post(new TypedHolder(-2, "取消支付"));
        } finally {
            EventBus.getDefault().unregister(screen);
        }
        // login 5/5 shows that the single value given to the constructor comes through as both
        // type and code.
        assertEquals(List.of("login 5/5", "pay -2 取消支付"), screen.heard);
    }
}
