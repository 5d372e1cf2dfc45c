package host;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.function.ThrowingRunnable;

import sony.vscp.VscpClassLoader;
import sony.vscp.Vscpjava;
import vrml.node.Script;

/**
 * Does with a script what the browser does: the class is compiled into a folder of its own, off the
 * class path, loaded through VscpClassLoader, bound to a Script node and driven with events.
 */
public final class ScriptHost {

    /** The browser's start-up: installs VscpSecurity and loads the native library. */
    public static final Vscpjava VSCP = new Vscpjava();

    /**
     * Put in front of every source, so test scripts name the VRML and vs types without qualifying
     * them.
     */
    public static final String IMPORTS = "import vrml.*; import vrml.field.*; import vrml.node.*; import vs.*;\n";

    /** Compiles the class into a new folder; the world's file is in that folder. */
    public static Class<?> load(String className, String source) throws Exception {
        // A new folder for each call, so two loads of the same class name never share class files.
        File dir = Files.createTempDirectory("script").toFile();
        return load(className, source, dir, new File(dir, "world.wrl").toURI().toURL());
    }

    public static Class<?> load(String className, String source, File dir, URL world) throws Exception {
        File src = new File(dir, className + ".java");
        Files.writeString(src.toPath(), IMPORTS + source);
        // A result of 0 means javac succeeded. Scripts compile against target/classes only, and
        // errors go to System.err.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", new File("target/classes").getAbsolutePath(), "-d", dir.getPath(), src.getPath()));
        // For an existing folder File.toURI ends in '/', which VscpClassLoader needs for a folder
        // code base.
        return new VscpClassLoader(world, dir.toURI().toURL().toString()).loadClass(className);
    }

    /** A script whose call("field x"), call("eventIn x"), call("eventOut x") ask its own node. */
    public static final String PROBE =
            "public class Probe extends Script implements java.util.function.Function<String, Object> {\n"
          + "  public static java.util.List<Event> events = new java.util.ArrayList<>();\n"
          + "  public Object apply(String call) {\n"
          + "    String name = call.substring(call.indexOf(' ') + 1);\n"
          + "    switch (call.substring(0, call.indexOf(' '))) {\n"
          + "    case \"field\": return getField(name);\n"
          + "    case \"eventIn\": return getEventIn(name);\n"
          + "    default: return getEventOut(name);\n"
          + "    }\n"
          + "  }\n"
          + "  public void processEvent(Event event) { events.add(event); }\n"
          + "}\n";

    /**
     * Probe's static events list lives in one loaded class. Loading it again would give a second
     * class with its own empty list.
     */
    private static final java.util.Map<String, Class<?>> LOADED = new java.util.HashMap<>();

    /** Compiles and loads the class on the first call only. */
    public static synchronized Class<?> loadOnce(String className, String source) throws Exception {
        if (!LOADED.containsKey(className))
            LOADED.put(className, load(className, source));
        return LOADED.get(className);
    }

    public static Script probe(int node) throws Exception {
        return start(loadOnce("Probe", PROBE), node);
    }

    @SuppressWarnings("unchecked")
    public static <T> T call(Script script, String call) {
        // Only works for scripts that implement Function; any other script fails this cast.
        return (T) ((java.util.function.Function<String, Object>) script).apply(call);
    }

    @SuppressWarnings("unchecked")
    public static java.util.List<vrml.Event> probeEvents() throws Exception {
        // Read by reflection, since Probe is off the test class path.
        return (java.util.List<vrml.Event>) loadOnce("Probe", PROBE).getField("events").get(null);
    }

    public static Script start(Class<?> scriptClass, int node) throws Exception {
        // Same order as the browser: the node is bound before initialize, because initialize may
        // already read the node's fields.
        Script script = (Script) scriptClass.getDeclaredConstructor().newInstance();
        script.initBaseNode(node, "Script");
        script.initialize();
        return script;
    }

    public static void event(Script script, String name, int field, double time) {
        // The event is only queued here. It reaches processEvent during __do_ev_proc.
        script.__add_evqueue(name, field, time);
        script.__do_ev_proc();
    }

    /** What the code writes on System.out while it runs. */
    public static String out(ThrowingRunnable code) throws Throwable {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush, so println output is in buf at once. The finally block puts the old stream
        // back even when code throws.
        System.setOut(new PrintStream(buf, true));
        try {
            code.run();
        } finally {
            System.setOut(old);
        }
        return buf.toString();
    }
}
