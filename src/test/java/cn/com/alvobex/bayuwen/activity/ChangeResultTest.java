package cn.com.alvobex.bayuwen.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.activity.HomeScreens;
import cn.com.alvobex.old.activity.MainActivity;
import com.alvobex.passport.ShadowNullTextToast;
import testsupport.StubServer;

/**
 * The change result: the transfer-class choice's confirm button shows it, and its button goes
 * back to the main screen's personal tab (Main_frag_no 3).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class ChangeResultTest {

    @After
    public void tearDown() {
        // ButterKnife's click debounce is static and opens again by a post: let it run for later tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmedTransferShowsTheResultWhichGoesBackToThePersonalTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            HomeScreens.start(app);
            HomeScreens.signIn("S20230001");
            // As the single-change tab's next step opens it.
            ChooseTransferClassActivity choice = HomeScreens.open(ChooseTransferClassActivity.class,
                    new Intent(app, ChooseTransferClassActivity.class)
                            .putExtra("type", 0).putExtra("kid", "1001").putExtra("source_id", "1103"));
            ViewGroup titles = (ViewGroup) ((ViewGroup) choice.findViewById(R.id.dropDownMenu)).getChildAt(0);
            await(() -> titles.getChildCount() == 2);

            choice.findViewById(R.id.ctc_ok_tv).performClick();
            ChangeResultActivity result = HomeScreens.openNext(app, ChangeResultActivity.class);

            result.findViewById(R.id.submit).performClick();
            Intent main = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(3, main.getIntExtra("Main_frag_no", 0));
        }
    }
}
