/*
 * Puts FmFragment into a plain FragmentActivity and points the app's saved server address at a
 * local proxy on a free port. The proxy forwards each request to StubServer and, once the flag is
 * set, blanks the answer's specialFm and carousel arrays. The first load must fill the VIP grid
 * and the banner pager. After the flag is set, a second initData must empty the grid, and a tap on
 * the banner's first child must start no activity. The proxy is stopped in finally and the
 * StubServer is closed by try-with-resources, so a failed assertion leaves neither running.
 */
package cn.com.alvobex.old.fragment;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import java.util.concurrent.atomic.AtomicBoolean;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.HomeScreens;
import testsupport.StubServer;

/**
 * The old FM home in a plain activity: a reload whose answer has no VIP albums and no banners
 * leaves none of the earlier ones to tap.
 */
@RunWith(RobolectricTestRunner.class)
public class FmFragmentTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReloadWithNoVipAlbumsOrBannersLeavesNoneOfTheEarlierOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            HomeScreens.start(app);
            // The stand-in's answers; once emptied, with no VIP albums and no banners.
            AtomicBoolean emptied = new AtomicBoolean();
            // Port 0 lets the system pick a free port, which is read back through getAddress when
            // the address is saved.
            HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            proxy.createContext("/", exchange -> {
                JSONObject answer;
                // substring(1) drops the leading slash of the request URI so that it is not
                // doubled after baseUrl. Any query string travels with the rest of the URI.
                try (InputStream in = new URL(server.baseUrl() + exchange.getRequestURI().toString().substring(1)).openStream()) {
                    answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                JSONObject data = answer.getJSONObject("data");
                // An answer without a data object is passed on unchanged, even after the flag is
                // set.
                if (emptied.get() && data != null) {
                    data.put("specialFm", new JSONArray());
                    data.put("carousel", new JSONArray());
                }
                byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
                // The exact byte length is announced as the content length, so the whole body is
                // written before the exchange is closed.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            proxy.start();
            try {
                // commit, unlike apply, writes the address synchronously, so it is stored before
                // the fragment is created and makes its first request.
                app.getSharedPreferences("dsjy_sp_common_config", Context.MODE_PRIVATE).edit()
                        .putString("server_host_address", "http://127.0.0.1:" + proxy.getAddress().getPort() + "/").commit();
                FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                FmFragment fragment = FmFragment.newInstance("");
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
                RecyclerView vip = fragment.getView().findViewById(R.id.vip_area_grid);
                ViewGroup banner = fragment.getView().findViewById(R.id.adv_pager);
                // Polls until the grid has items and the pager has a child view. Both come from
                // the first, unmodified answer.
                await(() -> vip.getAdapter().getItemCount() > 0 && banner.getChildCount() > 0);

                emptied.set(true);
                // This load runs with the flag set, so its answer carries empty specialFm and
                // carousel arrays.
                fragment.initData();
                await(() -> vip.getAdapter().getItemCount() == 0);
                // The pager is still expected to hold a child view here. Tapping it must start no
                // activity, which shows that the earlier banners were dropped.
                banner.getChildAt(0).performClick();
                assertNull(shadowOf(host).getNextStartedActivity());
            } finally {
                proxy.stop(0);
            }
        }
    }
}
