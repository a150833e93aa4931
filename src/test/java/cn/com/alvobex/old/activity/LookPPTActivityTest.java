/*
 * Opens the slide viewer with a "urls" extra of three image addresses and checks the pager's page
 * count. It checks that the first page made carries the first address, and that after a jump to
 * the last index the newest page made carries the last address. No sign-in is needed, so setUp
 * only starts the server and the set-up.
 */
package cn.com.alvobex.old.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.fragment.PptFragment;
import testsupport.StubServer;

/**
 * The course PPT: one page per picture address of the "urls" extra, turned in the pager.
 */
@RunWith(RobolectricTestRunner.class)
public class LookPPTActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start().pointApp(app);
        HomeScreens.start(app);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void eachSlideIsAPage() {
        // Three addresses give a page count of 3; indexes 0 and 2 are the first and last slides.
        String[] urls = {server.baseUrl() + "ppt/1.png", server.baseUrl() + "ppt/2.png", server.baseUrl() + "ppt/3.png"};
        LookPPTActivity ppt = HomeScreens.open(LookPPTActivity.class, new Intent(app, LookPPTActivity.class).putExtra("urls", urls));
        ViewPager pager = ppt.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(urls[0], shownSlides(ppt).get(0));

        // Without smooth scrolling the jump makes the target page at once. The list may still hold
        // pages made earlier, so its last entry, the newest page, is compared with urls[2].
        pager.setCurrentItem(2, false);
        assertEquals(urls[2], shownSlides(ppt).get(shownSlides(ppt).size() - 1));
    }

    /** The addresses of the slide pages the pager holds now, in the order they were made. */
    private static List<String> shownSlides(LookPPTActivity ppt) {
        List<String> slides = new ArrayList<>();
        // Fragments whose view is null are skipped, so only pages that have a view count. Each
        // kept page must hold its R.id.ppt view, and its address is read from its "url" argument.
        for (Fragment f : ppt.getSupportFragmentManager().getFragments()) {
            if (f instanceof PptFragment && f.getView() != null) {
                assertNotNull(f.getView().findViewById(R.id.ppt));
                slides.add(f.getArguments().getString("url"));
            }
        }
        return slides;
    }
}
