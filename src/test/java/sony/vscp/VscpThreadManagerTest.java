package sony.vscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
    public void aNullOrWrongObjectGivesZeroAndChangesNothing() {
        VscpThreadManager manager = new VscpThreadManager();
        manager.setNativeThreadInfo("not a thread", 1, 2);
        assertEquals(0, manager.getNativeThreadHandle(null));
        assertEquals(0, manager.getNativeThreadId("not a thread"));
    }
}
