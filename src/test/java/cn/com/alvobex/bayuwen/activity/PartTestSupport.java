package cn.com.alvobex.bayuwen.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passportservicecontainer.StudentInfoManager;
import com.alvobex.passportservicecontainer.data.model.StudentMsgDetailEntity;
import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.com.alvobex.bayuwen.InitManager;
import component.toolkit.utils.SPUtils;

/**
 * What the tests of the FM, games and practice screens share: a signed-in student (the passport
 * token and the chosen student the app's HTTP headers carry) and waiting for replies of the
 * server stand-in, which arrive on the main looper.
 */
public class PartTestSupport {

    public static final String STUDENT_NO = "S20230001";

    public static void signIn() {
        // The program's set-up once the privacy agreement is accepted (AppConfig, the passport).
        InitManager.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        SPUtils.getInstance("user_info").put("token", "test-session");
        chooseStudent();
    }

    /** The student the app's requests are for, as the main screen chooses it once signed in. */
    public static void chooseStudent() {
        StudentMsgHolderEntity entity = new StudentMsgHolderEntity();
        StudentMsgDetailEntity student = new StudentMsgDetailEntity();
        student.setStudent_no(STUDENT_NO);
        student.setName("张小明");
        entity.setStudent(student);
        StudentInfoManager.getInstance().saveStudentMsg(entity);
    }

    /**
     * Runs the main looper, 10 ms of the app's clock at a time, until the condition holds (at most
     * 8 s of the app's clock).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The next activity the screen started, waiting for it. */
    public static Intent nextStarted(Activity activity) throws Exception {
        final Intent[] out = new Intent[1];
        await(() -> (out[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return out[0];
    }

    /** Clicks row i of a list, laid out first (waiting until the row is there). */
    public static void clickRow(RecyclerView list, int i) throws Exception {
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }
}
