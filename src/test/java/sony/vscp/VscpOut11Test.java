/*
 * Tests the VscpOut11 console by sending AWT events straight to its components, with no user
 * involved. frames finds the open windows of a type, and close hands a console to _finalize while
 * keeping it reachable. closeConsoles closes every open console, newest first, so streams are
 * handed back in the reverse of the order they were taken. The tests check that out and err both
 * reach the console and that Clear and Close work. They also check that Vscpjava maps, unmaps and
 * kills the console, and that the input test window's text reaches the console.
 */
package sony.vscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class VscpOut11Test {

    /**
     * Only displayable frames count, so disposed windows still listed by Frame.getFrames are
     * skipped; the tests take the last entry as the newest console.
     */
    static <T extends Frame> List<T> frames(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Frame f : Frame.getFrames())
            if (type.isInstance(f) && f.isDisplayable())
                found.add(type.cast(f));
        return found;
    }

    /** Closed consoles stay referenced: a finalizer run later would set System.out back again. */
    private static final List<VscpOut11> CLOSED = new ArrayList<>();

    static void close(VscpOut11 console) {
        CLOSED.add(console);
        console._finalize();
    }

    /** Gives back the streams of every console still open, newest first. */
    static void closeConsoles() {
        List<VscpOut11> consoles = frames(VscpOut11.class);
        for (int i = consoles.size() - 1; i >= 0; i--)
            close(consoles.get(i));
    }

    /**
     * ACTION_PERFORMED dispatched on the component reaches its ActionListener directly, so buttons
     * and fields can be pressed without showing or focusing a window.
     */
    static void click(java.awt.Component c) {
        c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
    }

    @Test
    public void theConsoleShowsOutAndErrAndClearEmptiesIt() {
        PrintStream out = System.out;
        VscpOut11 console = new VscpOut11("console");
        System.out.println("to out");
        System.err.println("to err");
        // Both lines appear because the open console captures System.err as well as System.out.
        assertEquals("to out\nto err\n", console.outputArea.getText());
        click(console.cls);
        assertEquals("", console.outputArea.getText());
        close(console);
        assertSame(out, System.out);
    }

    @Test
    public void closeHidesTheConsoleAndTellsTheBrowserAsClosingTheWindowDoes() {
        VscpOut11 console = new VscpOut11("console");
        try {
            console.setVisible(true);
            VsApi.sent.clear();
            click(console.close);
            assertFalse(console.isVisible());
            console.dispatchEvent(new WindowEvent(console, WindowEvent.WINDOW_CLOSING));
            // Two equal messages are expected: one from the Close button and one from the
            // window-closing event, which must act the same way.
            assertEquals(List.of("setBrowserJavaConsoleMenu false", "setBrowserJavaConsoleMenu false"), VsApi.sent);
        } finally {
            close(console);
        }
    }

    @Test
    public void mapUnmapAndKillShowHideAndDropTheConsole() {
        try {
            Vscpjava vscp = new Vscpjava(true);
            VscpOut11 console = frames(VscpOut11.class).get(frames(VscpOut11.class).size() - 1);
            assertFalse(console.isVisible());
            vscp.mapConsole();
            assertTrue(console.isVisible());
            vscp.unmapConsole();
            assertFalse(console.isVisible());
            // After killConsole, unmapConsole is expected to do nothing harmful and mapConsole to
            // open a new console, which the identity check below tells apart from the old one.
            vscp.killConsole();
            vscp.unmapConsole();
            vscp.mapConsole();
            VscpOut11 again = frames(VscpOut11.class).get(frames(VscpOut11.class).size() - 1);
            assertNotSame(console, again);
            assertTrue(again.isVisible());
        } finally {
            closeConsoles();
        }
    }

    @Test
    public void theInputTestWindowPrintsWhatIsTypedOnTheConsole() {
        try {
            VscpOut11 console = new VscpOut11("console", true);
            VsInputTest11 input = frames(VsInputTest11.class).get(0);
            input.m_input.setText("typed");
            click(input.m_input);
            // The first line is printed when the console is created with true; the second comes
            // from pressing Enter in the input field.
            assertEquals("useTestInputField = true\ntyped\n", console.outputArea.getText());
            input.dispose();
        } finally {
            closeConsoles();
        }
    }
}
