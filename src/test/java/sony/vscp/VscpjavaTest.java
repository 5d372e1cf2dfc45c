/*
 * Tests Vscpjava's start-up forms and its object pool. The no-argument form is expected to install
 * VscpSecurity, openWin to pass its words to the browser, and main to print the version. The
 * two-string form opens a console, handed back by closeConsoles, and sets up the data directory
 * beside the given data folder. The pool test saves one object twice and then checks that a single
 * remove lets the collector reclaim it, so repeated saves do not add references.
 */
package sony.vscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;

import org.junit.Test;

import host.ScriptHost;

public class VscpjavaTest {

    @Test
    public void startUpInstallsTheSandboxLoadsTheNativeLibraryAndPrintsTheVersion() throws Throwable {
        Vscpjava vscp = new Vscpjava();
        assertTrue(System.getSecurityManager() instanceof VscpSecurity);
        assertEquals("[browser] openWin main help\n",
                ScriptHost.out(() -> vscp.openWin(new String[] { "main", "help" })));
        assertEquals("Vscpjava version = 1.16\n", ScriptHost.out(() -> Vscpjava.main(new String[0])));
    }

    @Test
    public void startUpWithHomeAndDataPathOpensTheConsoleAndSetsUpTheDataDirectory() throws Exception {
        File data = Files.createTempDirectory("vscp").toFile();
        File users = new File(data.getParentFile(), "Users/" + System.getProperty("user.name"));
        new Vscpjava("", data.getPath());
        VscpOut11Test.closeConsoles();
        assertEquals(users.getPath(), VscpSecurity.getDataDirectory());
        assertTrue(users.isDirectory());
    }

    @Test
    public void thePoolKeepsAnObjectOnceSoOneRemoveLetsItGo() throws Exception {
        Vscpjava vscp = new Vscpjava();
        Object o = new Object();
        WeakReference<Object> ref = new WeakReference<>(o);
        vscp.saveObjToPool(o);
        vscp.saveObjToPool(o);
        o = null;
        System.gc();
        assertNotNull(ref.get());
        vscp.removeObjFromPool(ref.get());
        // System.gc is only a request, so collection is retried up to 50 times before the null
        // check.
        for (int i = 0; i < 50 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(ref.get());
    }
}
