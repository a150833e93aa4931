/*
 * Opens the order confirmation letter directly, signed in against a stub server, with an order
 * number and a letter parsed from JSON. The test checks several things in turn: what the letter
 * shows from that JSON, and that confirming without a teacher is refused. It then checks that the
 * teacher picker appears once the server's teachers are in, and that confirming with one finishes
 * the page with a success toast.
 */
package cn.com.alvobex.old.activity;

import static business.mine.MineScreens.toast;
import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.open;
import static cn.com.alvobex.old.activity.HomeScreens.signIn;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alvobex.passport.ShadowNullTextToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.ConfirmLetterBean;
import testsupport.StubServer;

/**
 * The confirmation letter of an order (no screen of the program opens it): the order's classes and
 * student, a campus teacher picked from the order's teachers, and the confirmation sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class ConfirmationLetterTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets its own server, closed in tearDown.
        server = StubServer.start().pointApp(app);
        HomeScreens.start(app);
        signIn("S20230001");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The view under root whose text is the given one, null when there is none. */
    private static View withText(View root, String text) {
        // Depth-first search for the first TextView, in child order, whose text equals text, or
        // null; it finds the picker's OK button, which is searched for by its text under the decor
        // view.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aCampusTeacherIsPickedAndTheOrderConfirmed() throws Exception {
        // One entry in classData gives one row in class_layout; the student's name fills the name
        // field, and class_no is shown after its label.
        ConfirmLetterBean letter = JSON.parseObject("{\"tel\":\"400-800-1234\",\"student\":{\"name\":\"小明\"},"
                + "\"classData\":[{\"id\":\"1\",\"name\":\"春季阅读提高班\",\"class_no\":\"BJ2101\"}]}", ConfirmLetterBean.class);
        ConfirmationLetterActivity page = open(ConfirmationLetterActivity.class, new Intent(app, ConfirmationLetterActivity.class)
                .putExtra("order_no", "DD2023030101").putExtra("confirmLetterBean", letter));
        View root = page.getWindow().getDecorView();
        assertEquals(1, ((LinearLayout) page.findViewById(R.id.class_layout)).getChildCount());
        assertEquals("班级编码:BJ2101", text(root, R.id.item_class_no));
        assertEquals("小明", text(root, R.id.name_edit));

        page.findViewById(R.id.confirm_btn_iv).performClick();
        // No teacher is chosen yet, so confirming is refused with a toast and the page stays open.
        assertEquals("请选择校区老师", toast());

        // The teacher picker exists once the order's teachers have come.
        await(() -> {
            page.findViewById(R.id.select_teacher_layout).performClick();
            return withText(root, "OK") != null;
        });
        // Accepting the picker as it opened must set the teacher row to the expected name and
        // number.
        withText(root, "OK").performClick();
        assertEquals("王老师-0012", text(root, R.id.teacher_tv));

        page.findViewById(R.id.confirm_btn_iv).performClick();
        // Finishing follows the server's reply; idling the main looper afterwards runs any work
        // still queued there before the toast is read.
        await(page::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确认成功", toast());
        assertTrue(page.isFinishing());
    }
}
