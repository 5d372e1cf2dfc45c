/*
 * Tests VscpThreadManager and VscpThread, whose native procedure reports through VsApi.sent. A new
 * thread runs the procedure with the two given arguments, records its identity hash as handle and
 * its id, and resumes its creator. The procedure starts only once the creator has suspended
 * itself. The manager's getters answer zero for null or non-thread objects.
 */
package sony.vscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class VscpThreadManagerTest {

    @Test
    public void newThreadRunsTheNativeProcedureWhichResumesTheCreator() throws Exception {
        VscpThreadManager manager = new VscpThreadManager();
        VsApi.sent.clear();
        VscpThread thread = (VscpThread) manager.newThread(7, 9);
        thread.join();
        assertEquals(System.identityHashCode(thread), manager.getNativeThreadHandle(thread));
        assertEquals((int) thread.getId(), manager.getNativeThreadId(thread));
        assertTrue(VsApi.sent.contains("thread 7 9 started, creator resumed"));
    }

    @Test
    @SuppressWarnings("removal")
    public void theNativeProcedureStartsOnlyOnceTheCreatorHasSuspendedItself() throws Exception {
        CountDownLatch ready = new CountDownLatch(1);
        Thread creator = new Thread(() -> {
            try {
                ready.await();
            } catch (InterruptedException e) {
            }
            Thread.currentThread().suspend();
        });
        creator.start();
        VscpThread thread = new VscpThread(7, 9, creator);
        thread.start();
        // After 200 ms the handle is still zero, so the thread is held while its creator has not
        // yet suspended.
        Thread.sleep(200);
        assertEquals(0, thread.getNativeThreadHandle());
        ready.countDown();
        thread.join();
        creator.join();
        // Once the creator suspends, the thread runs and resumes it, which lets creator.join
        // return.
        assertEquals(System.identityHashCode(thread), thread.getNativeThreadHandle());
    }

    @Test
    public void aNullOrWrongObjectGivesZeroAndChangesNothing() {
        VscpThreadManager manager = new VscpThreadManager();
        manager.setNativeThreadInfo("not a thread", 1, 2);
        assertEquals(0, manager.getNativeThreadHandle(null));
        assertEquals(0, manager.getNativeThreadId("not a thread"));
    }
}
