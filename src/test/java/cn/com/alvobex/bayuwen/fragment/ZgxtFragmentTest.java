/*
 * Hosts ZgxtFragment in a bare FragmentActivity and checks which activities its category grid,
 * recommended list and banner start. The first test uses the stub server's answers as they are.
 * The second puts a local HttpServer in front of the stub server: it forwards every request, trims
 * the banner array to its first entry, and becomes the app's server host through the preference it
 * writes. Started Intents are read from the host activity's shadow.
 */
package cn.com.alvobex.bayuwen.fragment;

import static cn.com.alvobex.bayuwen.activity.PartTestSupport.await;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.CourseCenterActivity;
import cn.com.alvobex.bayuwen.activity.CourseDetailActivity;
import cn.com.alvobex.bayuwen.activity.PartTestSupport;
import testsupport.StubServer;

/**
 * The course home in a plain activity (no screen of the program shows it): the server's subject
 * categories fill the grid and a category opens the course centre with its filters; a recommended
 * course opens its detail; a lone banner shows in its own picture and opens its course.
 */
@RunWith(RobolectricTestRunner.class)
public class ZgxtFragmentTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoryOpensTheCourseCentreAndRecommendationTheDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ZgxtFragment fragment = ZgxtFragment.newInstance("");
            // commitNow attaches the fragment synchronously, so its view exists on the next line.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            GridView grid = fragment.getView().findViewById(R.id.grid_view);

            // The grid fills from the server's categories asynchronously, and three are expected.
            await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
            // The adapter builds the row for position 1, so its name can be read and the same view
            // passed to performItemClick.
            View maths = grid.getAdapter().getView(1, null, grid);
            assertEquals("数学", ((TextView) maths.findViewById(R.id.course_name)).getText().toString());
            grid.performItemClick(maths, 1, 1);
            Intent centre = shadowOf(host).getNextStartedActivity();
            assertEquals(CourseCenterActivity.class.getName(), centre.getComponent().getClassName());
            // The category opens the course centre with judgeType 1 and the category's id, 2, as
            // both the search id and the subject id.
            assertEquals(1, centre.getIntExtra("judgeType", 0));
            assertEquals("2", centre.getStringExtra("SearchCourseActivity_id"));
            assertEquals("2", centre.getStringExtra("subject_id"));

            RecyclerView recommended = fragment.getView().findViewById(R.id.fragment_zgxt_tuijian);
            // The second recommended row opens the detail screen of course 2004.
            row(recommended, 1).performClick();
            Intent detail = shadowOf(host).getNextStartedActivity();
            assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("2004", detail.getStringExtra("CourseDetailActivity_id"));
        }
    }

    @Test
    public void aSingleBannerShowsInItsOwnPictureAndOpensItsCourse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            // The stand-in's answers, with only the first of its banners.
            HttpServer oneBanner = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Each request is forwarded to the stub server by its path and query, without the
            // leading slash since baseUrl ends with one. The JSON answer is passed on with only
            // the banner array changed.
            oneBanner.createContext("/", exchange -> {
                JSONObject answer;
                try (InputStream in = new URL(server.baseUrl() + exchange.getRequestURI().toString().substring(1)).openStream()) {
                    answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                JSONObject data = answer.getJSONObject("data");
                // Answers with no data object or no banner array pass through unchanged, so every
                // other call gets the stub server's answer.
                if (data != null && data.getJSONArray("banner") != null) {
                    data.put("banner", data.getJSONArray("banner").subList(0, 1));
                }
                byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
                // Status 200 with the exact body length, since the body is written in one piece.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            oneBanner.start();
            try {
                // The app's server host is read from this preference. Committing it before sign-in
                // sends all requests through the trimming proxy.
                app.getSharedPreferences("dsjy_sp_common_config", Context.MODE_PRIVATE).edit()
                        .putString("server_host_address", "http://127.0.0.1:" + oneBanner.getAddress().getPort() + "/").commit();
                PartTestSupport.signIn();
                FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                ZgxtFragment fragment = ZgxtFragment.newInstance("");
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
                GridView grid = fragment.getView().findViewById(R.id.grid_view);
                // Only the adapter is awaited here; the banner checks follow without a separate
                // wait.
                await(() -> grid.getAdapter() != null);

                View single = fragment.getView().findViewById(R.id.replace_vg);
                // With a single banner the pager is hidden and the lone picture view is shown.
                // Clicking it opens the detail of that banner's course, 2001.
                assertEquals(View.GONE, fragment.getView().findViewById(R.id.zgxt_vp).getVisibility());
                assertEquals(View.VISIBLE, single.getVisibility());
                single.performClick();
                Intent detail = shadowOf(host).getNextStartedActivity();
                assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
                assertEquals("2001", detail.getStringExtra("CourseDetailActivity_id"));
            } finally {
                // Stopped with no delay in finally, so the proxy's port is released even when an
                // assertion fails.
                oneBanner.stop(0);
            }
        }
    }
}
