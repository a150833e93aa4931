package cn.com.alvobex.old.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passportservicecontainer.StudentInfoManager;
import com.alvobex.passportservicecontainer.data.model.StudentMsgDetailEntity;
import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import cn.com.alvobex.bayuwen.InitManager;
import cn.com.alvobex.old.R;
import component.toolkit.utils.SPUtils;

/**
 * What the home part's tests share: a signed-in student, the wait for the server's answers, and
 * the screens and rows they open.
 */
public final class HomeScreens {

    private HomeScreens() {
    }

    /**
     * The program's set-up once the privacy agreement is accepted, as its init functions run it:
     * InitManager (services, router, the passport and the old version's settings).
     */
    public static void start(Application app) {
        InitManager.INSTANCE.initialize(app);
        // ARouter is set up once per test JVM; it must start pages from this test's application.
        try {
            for (String holder : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                    "com.alibaba.android.arouter.core.LogisticsCenter"}) {
                Field context = Class.forName(holder).getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, app);
            }
            // ButterKnife's click debounce is static and opens again only by a post on the main
            // looper; a test that ended before that post ran leaves it shut for later tests.
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void signIn(String studentNo) {
        SPUtils.getInstance("user_info").put("token", "session-" + studentNo);
        StudentMsgDetailEntity student = new StudentMsgDetailEntity();
        student.setStudent_no(studentNo);
        StudentMsgHolderEntity holder = new StudentMsgHolderEntity();
        holder.setStudent(student);
        StudentInfoManager.getInstance().saveStudentMsg(holder);
    }

    /** Signs in on the old login page as the stand-in's parent01, as a user types it. */
    public static void signInOn(LoginActivity login) throws Exception {
        ((EditText) login.findViewById(R.id.login_account_edit)).setText("parent01");
        ((EditText) login.findViewById(R.id.login_pwd_edit)).setText("abc12345");
        login.findViewById(R.id.login).performClick();
        // Signed in, the page closes and opens the program's main screen (/root/page), left unshown.
        await(() -> login.isFinishing() && shadowOf(login.getApplication()).getNextStartedActivity() != null);
    }

    /** Runs the main looper until the condition holds: the answers come on OkHttp's threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the screen did not get its data");
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen started last (a route starts it after its interceptors ran on their thread). */
    public static <T extends Activity> T openNext(Application app, Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
