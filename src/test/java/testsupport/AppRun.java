package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (stubs/run.sh runs it with -Dtest=AppRun; the normal test run leaves
 * it out). Starts the server stand-in, points the app at it, starts the app from its launcher as
 * Android does, prints what each screen shows and saves a screenshot of it in target/screens/:
 * the splash with the privacy dialog, then, once the dialog's agree button is clicked, the main
 * screen with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppRun {

    private final File screens = new File(System.getProperty("user.dir"), "target/screens");

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            System.out.println("Server stand-in at " + server.baseUrl());

            // The launcher activity, resolved from the manifest as the home screen does.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no launcher activity in the manifest");
            }
            launch.setClassName(app, found.get(0).activityInfo.name);
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Activity splash = start(launch);
            Dialog privacy = ShadowDialog.getLatestDialog();
            show("1-splash", splash, privacy);

            View agree = privacy == null ? null : findClickable(privacy.getWindow().getDecorView(), "同意");
            if (agree == null) {
                throw new IllegalStateException("the first screen shows no privacy dialog to agree to");
            }
            System.out.println("Click: 同意");
            agree.performClick();

            // The splash goes on by itself (ad countdown, or straight on without an ad).
            Intent next = null;
            for (int i = 0; i < 300 && next == null; i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                next = shadowOf(splash).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(app).getNextStartedActivity();
                }
                Thread.sleep(20);
            }
            if (next == null) {
                throw new IllegalStateException("the splash did not go on");
            }
            Activity main = start(next);
            // The main page checks for an update after 3 s and then asks for its pop-up.
            for (int i = 0; i < 4; i++) {
                settle();
            }
            Dialog popup = ShadowDialog.getLatestDialog();
            popup = popup != null && popup != privacy && popup.isShowing() ? popup : null;
            show("2-main", main, popup);
            View close = popup == null ? null : findClickable(popup.getWindow().getDecorView(), "×");
            if (close != null) {
                System.out.println("Click: ×");
                close.performClick();
                settle();
            }

            // Its tabs, as a user taps them: the Mine tab.
            View mineTab = findClickable(main.getWindow().getDecorView(), "我的");
            if (mineTab != null) {
                System.out.println("Click tab: 我的");
                mineTab.performClick();
                settle();
                show("3-main-mine", main, null);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main thread's queue and waits briefly for background answers (server calls). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    private void show(String name, Activity activity, Dialog dialog) throws Exception {
        System.out.println();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== and its dialog " + dialog.getClass().getSimpleName() + ":");
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
        screens.mkdirs();
        File png = new File(screens, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            draw(activity, dialog).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getPath());
    }

    /** The activity's window, and the dialog's window over it as the window manager places it. */
    private static Bitmap draw(Activity activity, Dialog dialog) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(0x99, 0, 0, 0));
            canvas.save();
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof WebView) {
            // Pages don't render here: the page's address stands for what it shows.
            out.add("[web page " + ((WebView) view).getUrl() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The innermost clickable view that shows text (a button, or a tab around its label). */
    private static View findClickable(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findClickable(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() && texts(view).contains(text) ? view : null;
    }
}
