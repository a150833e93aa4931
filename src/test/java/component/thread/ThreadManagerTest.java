/*
 * Checks periodic scheduling through ThreadManager. A RunnableTask wrapping a counter is scheduled
 * with schedulePeriodic(10, 10), and the test polls until the counter reaches 3. It then cancels
 * the task through onCancel and checks that the count stops changing.
 */
package component.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import component.thread.task.RunnableTask;

/**
 * Tasks run through the thread manager: one scheduled with a period runs again after each period
 * until it is canceled.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest {

    @Test
    public void aTaskWithAPeriodRepeatsUntilItIsCanceled() throws Exception {
        ThreadManager.init(RuntimeEnvironment.getApplication());
        AtomicInteger runs = new AtomicInteger();
        RunnableTask<Object> task = new RunnableTask<>(runs::incrementAndGet);
        ThreadManager.getInstance().newTask(task).schedulePeriodic(10, 10);
        // At most 300 polls of 10 ms each, about 3 s, stopping early once three runs are seen.
        for (int i = 0; i < 300 && runs.get() < 3; i++) {
            Thread.sleep(10);
        }
        assertTrue("runs: " + runs.get(), runs.get() >= 3);

        task.onCancel();
        // The 50 ms pause lets a run already under way finish before atCancel is read. The
        // following 100 ms must add no runs.
        Thread.sleep(50);
        int atCancel = runs.get();
        Thread.sleep(100);
        assertEquals(atCancel, runs.get());
    }
}
