/*
 * Drives the Sample script as the browser would. It starts Vscpjava, with a console only when a
 * display exists, and builds a Script node whose set_value, value_changed and factor fields Sample
 * uses. It also routes value_changed to a PositionInterpolator. Sample is loaded through
 * VscpClassLoader, bound to the node and initialized only after those fields exist, since its
 * initialize reads factor and value_changed. Each argument is then written into set_value, queued,
 * processed and answered by printing value_changed.
 */
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;

import sony.vscp.VsApi;
import sony.vscp.VscpClassLoader;
import sony.vscp.Vscpjava;
import vrml.Type;
import vrml.node.Script;

/**
 * The browser's part, and no more: starts Vscpjava, builds a small world in the host stand-in,
 * loads the sample script, turns each argument into one set_value event and prints the script's
 * value_changed after each.
 */
public class Host {

    public static void main(String[] args) throws Exception {
        // Kept because mapping the console may replace System.out; each result line is then also
        // written here so that it still reaches the terminal.
        PrintStream terminal = System.out;
        boolean console = !GraphicsEnvironment.isHeadless();
        Vscpjava vscp = console ? new Vscpjava(true) : new Vscpjava();
        if (console)
            vscp.mapConsole();

        int node = VsApi.createNode("Script");
        int setValue = VsApi.addField(node, "set_value", Type.SFFloat, Type.vsEventInField);
        int valueChanged = VsApi.addField(node, "value_changed", Type.SFFloat, Type.vsEventOutField);
        int factor = VsApi.addField(node, "factor", Type.SFFloat, Type.vsField);
        // factor is 2, so an argument of 1.5 prints value_changed 3.0.
        VsApi.setValue(Type.SFFloat, 2, 0, factor, Type.vsField);
        int interpolator = VsApi.createNode("PositionInterpolator");
        VsApi.addField(interpolator, "set_fraction", Type.SFFloat, Type.vsEventInField);
        VsApi.addRoute(node, "value_changed", interpolator, "set_fraction", node);

        URL world = new File("example/world.wrl").toURI().toURL();
        String codeBase = new File("example/script").toURI().toURL().toString();
        Class<?> sample = new VscpClassLoader(world, codeBase).loadClass("Sample");
        Script script = (Script) sample.getDeclaredConstructor().newInstance();
        script.initBaseNode(node, "Script");
        script.initialize();

        double time = 0;
        for (String arg : args) {
            String line;
            try {
                VsApi.setValue(Type.SFFloat, Float.parseFloat(arg), 0, setValue, Type.vsEventInField);
                script.__add_evqueue("set_value", setValue, ++time);
                script.__do_ev_proc();
                line = "set_value " + arg + " -> value_changed "
                        + (float) VsApi.getValue(Type.SFFloat, valueChanged, Type.vsEventOutField);
            } catch (NumberFormatException e) {
                // A non-number fails in parseFloat before anything is queued, so the script gets
                // no event for it.
                line = "bad input, skipped: " + arg;
            }
            System.out.println(line);
            if (System.out != terminal)
                terminal.println(line);
        }
        script.shutdown();
        System.exit(0);
    }
}
