/*
 * Calls the live room's presenters directly against a local StubServer instead of going through
 * the room's screens. Each test signs in as pupil 1001 and builds a presenter with a callback that
 * records what it shows. It then triggers one request and waits for the asynchronous answer. The
 * last test closes the server before reporting, so the request fails, and then reads the shared
 * preferences that keep the unsent report.
 */
package business.video.view;

import static business.video.view.LiveRoomTest.await;
import static business.video.view.LiveRoomTest.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import business.video.live.socket.SignInPresenter;
import business.video.rank.data.model.RankEntity;
import business.video.rank.di.RankDependencies;
import business.video.rank.presenter.RankPresenter;
import business.video.rank.view.RankView;
import business.video.time.presenter.TimeReportPresenter;
import business.video.time.provider.TimeProvider;
import business.video.view.custom.SignInRewardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import component.toolkit.utils.SPUtils;
import testsupport.StubServer;

/**
 * The live room's jobs through its presenters, against the server stand-in: sign in (the reward
 * once), the rank (highest first, the pupil's own place), and the live-state time report (kept
 * for later when it can't be sent).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {

    @Test
    public void signingInRewardsTheFirstTimeOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            signInAs("1001");
            List<SignInRewardView> rewards = new ArrayList<>();
            // rewards::add is the presenter's callback, so each reward view shown adds one entry
            // and the list size counts rewards.
            SignInPresenter presenter = new SignInPresenter(rewards::add);
            presenter.signIn(app, "301", "31", "3101", true);
            await(() -> rewards.size() == 1);

            // A second sign-in to the same lesson is answered without a reward view.
            SignInPresenter again = new SignInPresenter(rewards::add);
            again.signIn(app, "301", "31", "3101", true);
            // No callback is expected here, so there is nothing to await; the fixed sleep gives a
            // late reward time to arrive before the count is checked to still be 1.
            Thread.sleep(500);
            await(() -> true);
            assertEquals(1, rewards.size());
        }
    }

    @Test
    public void theRankListsTheClassHighestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            signInAs("1001");
            RankEntity[] shown = new RankEntity[1];
            // showError throws, so a failed load fails the test instead of only leaving shown[0]
            // null.
            RankPresenter presenter = new RankPresenter(RankDependencies.createUseCase(), RankDependencies.getHandler(), new RankView() {
                @Override public void showRank(RankEntity rank) { shown[0] = rank; }
                @Override public void showError(Exception e) { throw new AssertionError(e); }
            });
            presenter.loadRank("class", "magic_coin", "1001", "301", "3101", "31");
            await(() -> shown[0] != null);
            assertEquals(3, shown[0].getRank_list().size());
            assertEquals("小红", shown[0].getRank_list().get(0).getStudent_name());
            // The pupil's own place comes from my_rank, apart from the list, and is compared as a
            // string.
            assertEquals("2", shown[0].getMy_rank().getSort());
        }
    }

    @Test
    public void aTimeReportThatCannotBeSentIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInAs("1001");
        StubServer server = StubServer.start().pointApp(app);
        // The server is closed before the report so that sending fails, which is the case under
        // test.
        server.close();
        TimeReportPresenter presenter = new TimeReportPresenter(TimeProvider.createUseCase(), TimeProvider.getComponentHub());
        presenter.reportInOutTime("1", "3101", "31", "301", "1700000000");
        // The unsent report is kept under "report_time" in the "dsjy_sp_common_config" store; the
        // check only needs the lesson id 3101 to appear in it.
        await(() -> !SPUtils.getInstance("dsjy_sp_common_config").getString("report_time", "").isEmpty());
        assertTrue(SPUtils.getInstance("dsjy_sp_common_config").getString("report_time", "").contains("3101"));
    }
}
