/*
 * Opens the live SettingActivity through HomeScreens, starts the push screen from its start
 * button, and drives that screen's beauty and chat controls. Beauty starts selected, and one click
 * clears it. Opening the chat bar shows its layout, sending hides it, and the sent text appears as
 * the chat list's first row. Every click goes through click, which idles the main looper so the
 * handlers have run before the asserts.
 */
package cn.com.alvobex.bayuwen.cc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.activity.HomeScreens;
import cn.com.alvobex.old.cc.activity.SettingActivity;

/**
 * The live settings' start button opens the push screen with their picks; beauty toggles off, and
 * a chat message sent from the chat bar shows in the room chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

    /**
     * Set in setUp after HomeScreens.start has readied the application.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HomeScreens.start(app);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startPushToggleBeautyAndChat() {
        SettingActivity settings = HomeScreens.open(SettingActivity.class, new Intent(app, SettingActivity.class));
        settings.findViewById(cn.com.alvobex.old.R.id.id_setting_start_btn).performClick();
        // openNext builds the push activity from the Intent the start button just started, so that
        // screen gets the settings' picks.
        PushActivity push = HomeScreens.openNext(app, PushActivity.class);

        View beauty = push.findViewById(R.id.id_push_beauty);
        assertTrue(beauty.isSelected());
        click(push, R.id.id_push_beauty);
        assertFalse(beauty.isSelected());

        click(push, R.id.id_push_chat);
        assertEquals(View.VISIBLE, push.findViewById(R.id.id_push_chat_layout).getVisibility());
        ((EditText) push.findViewById(R.id.id_push_chat_input)).setText("大家好");
        click(push, R.id.id_push_chat_send);
        // Sending hides the chat bar. The message is then read back from the list's first row.
        assertEquals(View.GONE, push.findViewById(R.id.id_push_chat_layout).getVisibility());

        RecyclerView chat = push.findViewById(R.id.id_push_chat_list);
        assertEquals("大家好", ((TextView) HomeScreens.row(chat, 0)).getText().toString());
    }

    private static void click(PushActivity push, int id) {
        push.findViewById(id).performClick();
        // ButterKnife's clicks are debounced until the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
