/*
 * Tests the start sequence, from the application object through the splash to the main tabs. Four
 * helpers are shared. agreed reads the stored agreement flag. launch builds SplashActivity with a
 * MAIN/LAUNCHER intent. awaitNext advances the main looper until the splash starts something.
 * visible looks up a tab fragment by its tag. The two tests that skip the agreement store the flag
 * and call InitManager.initialize themselves before building screens, as a later start would. In
 * the first-launch test the confirm click must come before awaitNext, because the splash moves on
 * only after the agreement is accepted.
 */
package cn.com.alvobex.bayuwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import business.mine.profile.MineFragment;
import cn.com.alvobex.bayuwen.agreement.PrivacyActivity;
import cn.com.alvobex.bayuwen.base.componentimpl.ActivityLifeCycleImpl;
import cn.com.alvobex.bayuwen.main.presentation.view.activity.MainActivity;
import cn.com.alvobex.bayuwen.mine.ui.provider.page.CourseFragment;
import cn.com.alvobex.bayuwen.mine.ui.provider.page.MyCourseFragment;
import cn.com.alvobex.bayuwen.splash.presentation.view.activity.SplashActivity;
import cn.com.alvobex.bayuwen.splash.presentation.view.dialog.PrivacyProtocolDialog;
import component.interfaces.ComponentManager;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;
import service.inter.ServiceLocator;
import testsupport.StubServer;

/**
 * The program's start: ZwwlDisyApp hands on to DsjyTinkerApp; the launcher SplashActivity asks for
 * the privacy agreement on a first launch, and once it is accepted InitManager sets the app up and
 * the splash goes on to MainActivity and its tabs; the dialog's link opens the agreement. A later
 * launch goes straight on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * JUnit makes a new instance for each test, so this field is read afresh for each one.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The default of false means a preferences file that has never been written counts as not
     * agreed.
     */
    private static boolean agreed() {
        return SPUtils.getInstance("dsjy_sp_common_config").getBoolean("is_agree_privacy_agreement", false);
    }

    private static SplashActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs the create, start and resume steps, so the privacy dialog is already
        // showing when this returns.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Runs the main thread (its clock too) until the activity starts another one. */
    private static Intent awaitNext(Activity from, long maxMillis) throws InterruptedException {
        // With 10_000 the loop makes at most 100 steps, each advancing the looper's clock by 100
        // ms. The 10 ms real sleep lets background threads post their results. It returns null
        // instead of throwing, so each caller makes its own assertion.
        for (long t = 0; t < maxMillis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so the intent is returned as
            // soon as it is seen.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static boolean visible(FragmentManager fm, String tag, Class<? extends Fragment> type) {
        Fragment fragment = fm.findFragmentByTag(tag);
        // isInstance(null) is false, so a missing tag fails here with the tag as the message,
        // rather than as a NullPointerException on the next line.
        assertTrue(tag, type.isInstance(fragment));
        return !fragment.isHidden();
    }

    @Test
    public void applicationRegistersComponentsBeforeTheAgreement() {
        assertTrue(app instanceof ZwwlDisyApp);
        assertSame(app, App.getInstance().app);
        assertTrue(ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle") instanceof ActivityLifeCycleImpl);
        // No test step has run yet, so no agreement has been stored.
        assertFalse(agreed());
    }

    @Test
    public void firstLaunchAgreedGoesOnToTheMainTabs() throws Exception {
        try (StubServer server = StubServer.start().pointApp(app)) {
            SplashActivity splash = launch();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof PrivacyProtocolDialog);
            assertTrue(dialog.isShowing());

            // Confirming has to hide the dialog, store the flag and run InitManager before the
            // splash moves on.
            dialog.findViewById(R.id.privacy_tv_confirm).performClick();
            assertFalse(dialog.isShowing());
            assertTrue(agreed());
            // InitManager registered the services, the config service among them.
            assertNotNull(ServiceLocator.getInstance().getConfigService());

            // The looper's clock is advanced by up to 10 s so that any delayed step in the splash
            // gets to run.
            Intent next = awaitNext(splash, 10_000);
            assertNotNull("the splash did not go on", next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

            // Robolectric only records the intent the splash started, so MainActivity is built by
            // hand from that same intent.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // idle() runs the fragment transactions and view updates that setup left posted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("选课", ((TextView) main.findViewById(R.id.tv_tab_select)).getText().toString());
            assertEquals("课程", ((TextView) main.findViewById(R.id.tv_tab_my_class)).getText().toString());
            assertEquals("我的", ((TextView) main.findViewById(R.id.tv_tab_mine)).getText().toString());
            FragmentManager fm = main.getSupportFragmentManager();
            // On start, the fragment under the class_report tag is shown, while the label of the
            // select tab is the one marked selected.
            assertTrue(visible(fm, "class_report", CourseFragment.class));
            assertFalse(visible(fm, "select", MyCourseFragment.class));
            assertFalse(visible(fm, "mine", MineFragment.class));
            assertTrue(main.findViewById(R.id.tv_tab_select).isSelected());

            // The click goes to the tab's container, ll_tab_mine, rather than to its label.
            main.findViewById(R.id.ll_tab_mine).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(visible(fm, "mine", MineFragment.class));
            assertFalse(visible(fm, "class_report", CourseFragment.class));
            assertTrue(main.findViewById(R.id.tv_tab_mine).isSelected());
            // Signed out, the Mine tab asks to sign in.
            View mine = fm.findFragmentByTag("mine").getView();
            // Nobody signed in during this test, so the Mine tab shows its signed-out layout.
            assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_user_unlogin).getVisibility());
        }
    }

    @Test
    public void theDialogsLinkOpensTheAgreementPage() {
        launch();
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.privacy_tv_tips);
        Spanned text = (Spanned) tips.getText();
        // The first ClickableSpan in the dialog's tips text opens the agreement page. The started
        // intent is read from the application's shadow and used to build PrivacyActivity.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tips);
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("https://mobile.company.example/marketing/privacy-agreement",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void declinedAgreementFinishesTheSplash() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyProtocolDialog);

        // Closing must finish the splash without storing the flag or starting any screen.
        dialog.findViewById(R.id.privacy_tv_close).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(agreed());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aNewIntentWithASectionKeyShowsThatTab() throws Exception {
        // Setting the flag and initializing first lets MainActivity be built directly, without
        // going through the splash.
        SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
        InitManager.INSTANCE.initialize(app);
        try (StubServer server = StubServer.start().pointApp(app)) {
            ActivityController<MainActivity> controller =
                    Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
            MainActivity main = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.findViewById(R.id.tv_tab_select).isSelected());

            // The running main screen is asked again, now for the Mine section.
            controller.newIntent(new Intent(app, MainActivity.class).putExtra("secLevelViewK", "mine"));
            // The tab switch after onNewIntent is posted, so it runs here before the fragments are
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            FragmentManager fm = main.getSupportFragmentManager();
            assertTrue(visible(fm, "mine", MineFragment.class));
            assertFalse(visible(fm, "class_report", CourseFragment.class));
            assertTrue(main.findViewById(R.id.tv_tab_mine).isSelected());
        }
    }

    @Test
    public void laterLaunchGoesStraightOn() throws Exception {
        // A later start: the agreement is stored, so the application initializes at once.
        SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
        InitManager.INSTANCE.initialize(app);

        SplashActivity splash = launch();
        // getLatestDialog may return null when no dialog was shown; instanceof is false for null,
        // so either case passes.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyProtocolDialog);
        // Without the dialog, the splash must start MainActivity within the same 10 s of looper
        // time.
        Intent next = awaitNext(splash, 10_000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
