/*
 * Robolectric tests of the homework list screen and the screens it leads to. Each test runs
 * against a fresh StubServer pointed at the app, with student "S20230001" signed in by setUp.
 * Tests open WorkListActivity, or first the class information screen, and wait with
 * HomeScreens.await until the lesson adapter holds the three lessons the server returns. They then
 * tap rows and take the screen that follows with HomeScreens.openNext. tearDown idles the main
 * looper before closing the server, so work posted by the last click runs within this test.
 */
package cn.com.alvobex.old.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.open;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.signIn;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import cn.com.alvobex.bayuwen.activity.UploadPicActivity;
import cn.com.alvobex.bayuwen.activity.WorkDetailsActivity;
import cn.com.alvobex.old.R;
import testsupport.StubServer;

/**
 * A course's homework list, opened from the evaluation centre's classroom homework item: the
 * course, its teacher and each lesson's state (marked with a score, waiting, not handed in); a
 * lesson not handed in yet takes the text and a picked picture and then waits for marking; a marked
 * lesson shows the text handed in, its picture and the teacher's comment; the course's teacher
 * opens the students' comments on them and their courses.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkListTest {

    /**
     * TemporaryFolder gives each test a fresh directory that is deleted afterwards; it holds the
     * picture file handed to the upload screen.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // pointApp sends the app's requests to this server.
        server = StubServer.start().pointApp(app);
        HomeScreens.start(app);
        signIn("S20230001");
    }

    @After
    public void tearDown() {
        // ButterKnife's click debounce is static and opens again by a post: let it run for later tests.
        shadowOf(Looper.getMainLooper()).idle();
        server.close();
    }

    @Test
    public void classroomHomeworkListsTheLessonsByState() throws Exception {
        ClassInformationActivity info = open(ClassInformationActivity.class,
                new Intent(app, ClassInformationActivity.class).putExtra("type", 1).putExtra("kid", "2101"));
        row(info.findViewById(R.id.ciRecyclerView), 0).performClick();
        WorkListActivity works = HomeScreens.openNext(app, WorkListActivity.class);
        RecyclerView lessons = works.findViewById(R.id.recyclerView);
        // Lessons arrive asynchronously; looking up rows before the count reaches 3 would find no
        // view holder.
        await(() -> lessons.getAdapter().getItemCount() == 3);

        View root = works.getWindow().getDecorView();
        assertEquals("春季阅读提高班", text(root, R.id.course_name));
        assertEquals("海淀校区", text(root, R.id.school_name));
        // One child in the teacher_name layout means one teacher view was built for the course.
        assertEquals(1, ((LinearLayout) works.findViewById(R.id.teacher_name)).getChildCount());
        // submit_tv shows the score for a marked lesson, "待批阅" while it waits and "上传作业" when it
        // is not handed in; rows 0, 1 and 2 cover each state once.
        assertEquals("95", text(row(lessons, 0), R.id.submit_tv));
        assertEquals("待批阅", text(row(lessons, 1), R.id.submit_tv));
        assertEquals("上传作业", text(row(lessons, 2), R.id.submit_tv));
    }

    @Test
    public void homeworkHandedInWaitsForMarking() throws Exception {
        WorkListActivity works = open(WorkListActivity.class, new Intent(app, WorkListActivity.class).putExtra("kid", "2101"));
        RecyclerView lessons = works.findViewById(R.id.recyclerView);
        await(() -> lessons.getAdapter().getItemCount() == 3);
        // Row 2 is the lesson not handed in, so its tap opens the upload screen instead of the
        // details.
        row(lessons, 2).performClick();
        UploadPicActivity upload = HomeScreens.openNext(app, UploadPicActivity.class);
        View root = upload.getWindow().getDecorView();
        assertEquals("春季阅读提高班", text(root, R.id.titlecourse_name));
        assertEquals("第3讲 古诗两首", text(root, R.id.course_name));
        assertEquals("2023-03-18 14:00", text(root, R.id.date_name));

        // the add slot opens the picker; the picture comes back as the picker hands it on
        row(upload.recyclerView, 0).findViewById(R.id.pic).performClick();
        // Reading the started intent checks that the picker was asked for, without running it.
        assertEquals(AlbumActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        File picture = folder.newFile("poem.png");
        // The file only needs to exist with some content, because the upload list is checked by
        // item count and not by image.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        AlbumFile picked = new AlbumFile();
        picked.setPath(picture.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        // sResult is the picker's static callback; calling it passes the chosen file in as the
        // user's choice would. The list then holds the picture plus the add slot, hence 2.
        AlbumActivity.sResult.onAction(result);
        assertEquals(2, upload.recyclerView.getAdapter().getItemCount());

        upload.content.setText("背了两首古诗。");
        // right_title sends the text and picture; the upload screen finishes once the send is
        // accepted, and row 2 of the list turning to "待批阅" shows the list reloaded.
        upload.findViewById(R.id.right_title).performClick();
        await(upload::isFinishing);
        await(() -> "待批阅".equals(text(row(lessons, 2), R.id.submit_tv)));
    }

    @Test
    public void showsTheHandedInHomeworkAndTheComment() throws Exception {
        WorkListActivity works = open(WorkListActivity.class, new Intent(app, WorkListActivity.class).putExtra("kid", "2101"));
        RecyclerView lessons = works.findViewById(R.id.recyclerView);
        await(() -> lessons.getAdapter().getItemCount() == 3);
        // Row 0 is the marked lesson, which opens WorkDetailsActivity.
        row(lessons, 0).performClick();

        WorkDetailsActivity details = HomeScreens.openNext(app, WorkDetailsActivity.class);
        View root = details.getWindow().getDecorView();
        assertEquals("第1讲 寓言故事", text(root, R.id.title_name));
        assertEquals("读了《守株待兔》，写了读后感。", text(root, R.id.text_work));
        assertEquals("读后感写得很完整，继续保持。", text(root, R.id.teacher_eval));
        // The details show the single picture handed in for this lesson.
        assertEquals(1, details.homework.getAdapter().getItemCount());
    }

    @Test
    public void theTeacherShowsTheirCommentsAndCourses() throws Exception {
        WorkListActivity works = open(WorkListActivity.class, new Intent(app, WorkListActivity.class).putExtra("kid", "2101"));
        LinearLayout teachers = works.findViewById(R.id.teacher_name);
        await(() -> teachers.getChildCount() == 1);
        // The teacher's view is added after loading, so the test waits for it before the click.
        teachers.getChildAt(0).performClick();

        TeacherDetailActivity teacher = HomeScreens.openNext(app, TeacherDetailActivity.class);
        RecyclerView comments = teacher.findViewById(R.id.recyclerView1);
        // Waiting on both the adapter and the name makes sure the comments and the teacher's data
        // have loaded before row 0 is read.
        await(() -> comments.getAdapter() != null && "王老师".equals(text(teacher.getWindow().getDecorView(), R.id.tv_name)));
        assertEquals("王老师讲得很生动，孩子很喜欢。", text(row(comments, 0), R.id.student_evaluate_tv1));
        // about_cource_tv switches to the courses view, whose rows fill a separate RecyclerView
        // that is awaited on its own.
        teacher.findViewById(R.id.about_cource_tv).performClick();
        RecyclerView courses = teacher.findViewById(R.id.recyclerView);
        await(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 1);
        assertEquals("三年级语文秋季班", text(row(courses, 0), R.id.course_tv));
    }
}
