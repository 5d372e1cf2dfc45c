/*
 * Tests VscpSecurity from inside a script. A Sandbox class is compiled once into its own temporary
 * folder and loaded through VscpClassLoader, so the manager treats it as script code.
 * Sandbox.apply takes a command word and an argument, performs the matching operation and answers
 * "allowed" or "refused". A SecurityException means refused, while an IOException still counts as
 * allowed. Each test writes a .hotjava/properties file into a temporary home, installs a new
 * VscpSecurity and probes with a world URL and code base of its choice. save and restore put back
 * the manager and the properties object around every test.
 */
package sony.vscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import host.ScriptHost;

/** Each probe runs in a script loaded through VscpClassLoader; this class itself is on the class path. */
public class VscpSecurityTest {

    private static File scripts;
    private SecurityManager savedManager;
    private Properties savedProperties;
    /**
     * JUnit makes a new instance for each test, so every test gets its own temporary root and the
     * files below it.
     */
    private final File root = Files.createTempDirectory("sandbox").toFile();
    private final File data = new File(root, "data");
    /**
     * The per-user data folder that VscpSecurity is expected to create beside data, as
     * Users/<user.name> under root.
     */
    private final File userData = new File(root, "Users/" + System.getProperty("user.name"));
    /**
     * Lies outside every read ACL, world folder and code base the probes use, so reading it tests
     * the refusal.
     */
    private final File elsewhere = file("elsewhere/a.txt");
    private String output;

    public VscpSecurityTest() throws Exception {
    }

    @BeforeClass
    public static void compileTheProbe() throws Exception {
        // Holds the compiled Sandbox.class and serves as the code base of every probe.
        scripts = Files.createTempDirectory("scripts").toFile();
        ScriptHost.load("Sandbox",
                "public class Sandbox extends Script implements java.util.function.Function<String, Object> {\n"
              + "  public Object apply(String call) {\n"
              + "    String arg = call.substring(call.indexOf(' ') + 1);\n"
              + "    SecurityManager sm = System.getSecurityManager();\n"
              + "    try {\n"
              + "      switch (call.substring(0, call.indexOf(' '))) {\n"
              + "      case \"read\": new java.io.FileInputStream(arg).close(); break;\n"
              + "      case \"write\": new java.io.FileOutputStream(arg).close(); break;\n"
              + "      case \"delete\": new java.io.File(arg).delete(); break;\n"
              + "      case \"exit\": System.exit(3); break;\n"
              + "      case \"exec\": Runtime.getRuntime().exec(arg); break;\n"
              + "      case \"property\": System.getProperty(arg); break;\n"
              + "      case \"properties\": System.getProperties(); break;\n"
              + "      case \"link\": System.loadLibrary(arg); break;\n"
              + "      case \"classloader\": new ClassLoader() { }; break;\n"
              + "      case \"connect\": new java.net.Socket(arg, 9).close(); break;\n"
              + "      case \"listen\": new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).close(); break;\n"
              + "      case \"accept\": sm.checkAccept(arg, 9); break;\n"
              + "      case \"package\": sm.checkPackageAccess(arg); break;\n"
              + "      case \"define\": sm.checkPackageDefinition(arg); break;\n"
              + "      case \"window\": return ((sony.vscp.VscpSecurity) sm).checkTopLevelWindow(null) ? \"allowed\" : \"refused\";\n"
              + "      }\n"
              + "    } catch (SecurityException e) { return \"refused\"; } catch (java.io.IOException e) { }\n"
              + "    return \"allowed\";\n"
              + "  }\n"
              + "}\n", scripts, new File(scripts, "world.wrl").toURI().toURL());
    }

    @Before
    public void save() {
        // restore reinstates both after each test, since sandbox and several tests install their
        // own manager and set properties.
        savedManager = System.getSecurityManager();
        savedProperties = System.getProperties();
    }

    @After
    public void restore() {
        System.setSecurityManager(savedManager);
        System.setProperties(savedProperties);
    }

    /**
     * Creates the file and its parent folders under root, so a probe reads or writes a path that
     * exists.
     */
    private File file(String path) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    /** Installs a sandbox set up with a home whose .hotjava/properties holds these lines. */
    private void sandbox(String... properties) throws Throwable {
        File home = new File(root, "home");
        Files.createDirectories(new File(home, ".hotjava").toPath());
        Files.writeString(new File(home, ".hotjava/properties").toPath(), String.join("\n", properties));
        System.setProperties(savedProperties);
        // The home is VscpSecurity's first argument; whatever it prints while starting is kept in
        // output for the tests to inspect.
        output = ScriptHost.out(() -> System.setSecurityManager(new VscpSecurity(home.getPath(), data.getPath())));
    }

    private String probe(String world, String codeBase, String call) throws Exception {
        // Each call loads Sandbox through a new VscpClassLoader, so the world and code base given
        // here apply to this call only.
        return ScriptHost.call(ScriptHost.start(new VscpClassLoader(new URL(world), codeBase).loadClass("Sandbox"), 0),
                call);
    }

    /** A file: world in a folder of its own, the code base where the probe was compiled. */
    private String probe(String call) throws Exception {
        // The world folder under root differs from scripts, so reads in the world folder and in
        // the code base are tested separately.
        return probe(new File(root, "world/world.wrl").toURI().toString(), scripts.toURI().toString(), call);
    }

    private String hostProbe(String world, String call) throws Exception {
        // The same scripts folder, written with the host localhost, for probes whose world is an
        // http URL.
        return probe(world, "file://localhost" + scripts.toURI().getPath(), call);
    }

    @Test
    public void setupAclMakesTheDataDirectoryAndReadsTheHomeProperties() throws Throwable {
        // An empty home makes VscpSecurity fall back to data/../Users/<user.name>, which has no
        // .hotjava folder yet, so it reports failing to open it.
        output = ScriptHost.out(() -> new VscpSecurity("", data.getPath()));
        String fallback = data.getPath() + File.separator + ".." + File.separator + "Users" + File.separator
                + System.getProperty("user.name");
        assertTrue(output.startsWith("Faile to open [" + fallback + File.separator + ".hotjava"));
        assertEquals(fallback, System.getProperty("user.home"));
        // The data directory comes back normalized, so the ".." of the fallback path is gone; it
        // is root/Users/<user.name>.
        assertEquals(userData.getPath(), VscpSecurity.getDataDirectory());
        assertTrue(userData.isDirectory());

        sandbox("acl.read=/readable", "acl.write=/writable");
        assertEquals(new File(root, "home").getPath(), System.getProperty("user.home"));
        // Both ACLs keep the configured entry and get the data directory appended after the path
        // separator; acl.read is only checked by prefix, so it may hold more entries.
        assertTrue(System.getProperty("acl.read").startsWith("/readable" + File.pathSeparator + userData.getPath()));
        assertEquals("/writable" + File.pathSeparator + userData.getPath(), System.getProperty("acl.write"));
        assertEquals("true", System.getProperty("java.version.applet"));
    }

    @Test
    public void scriptsReadInTheirAclWorldAndCodeBaseWriteAndDeleteInTheDataDirectoryOnly() throws Throwable {
        // Only the readable folder is listed; the world folder and the code base are expected to
        // be readable without being named.
        sandbox("acl.read=" + new File(root, "readable").getPath());
        // Run from the class path, this read succeeds, so the refusal of the same file below comes
        // from the script's class loader and not from the file.
        new FileInputStream(elsewhere).close();
        assertEquals("allowed", probe("read " + file("readable/r.txt")));
        assertEquals("allowed", probe("read " + file("world/w.txt")));
        assertEquals("allowed", probe("read " + new File(scripts, "Sandbox.class")));
        assertEquals("refused", probe("read " + elsewhere));
        assertEquals("allowed", probe("write " + new File(userData, "saved.txt")));
        // Readable is not writable: the world folder is refused for writing, and only the data
        // directory takes writes.
        assertEquals("refused", probe("write " + file("world/w.txt")));
        assertEquals("allowed", probe("delete " + new File(userData, "saved.txt")));
        // Files in the data directory may be deleted, but the directory itself may not, and it
        // must still exist afterwards.
        assertEquals("refused", probe("delete " + userData));
        assertTrue(userData.isDirectory());
    }

    @Test
    public void aReadAclOfStarLiftsTheReadCheck() throws Exception {
        // acl.read is set directly and the no-argument constructor is used, without any sandbox
        // home.
        System.setProperty("acl.read", "*");
        System.setSecurityManager(new VscpSecurity());
        assertEquals("allowed", probe("read " + elsewhere));
    }

    @Test
    public void scriptsMayNotExitExecLinkCreateClassLoadersOrReadPropertiesNotMarkedForApplets() throws Throwable {
        sandbox();
        // Commands that need no argument still carry a trailing space, because apply splits on the
        // first space: "exit " gives the command "exit" and an empty argument.
        assertEquals("refused", probe("exit "));
        assertEquals("refused", probe("exec true"));
        assertEquals("refused", probe("link vscpjava"));
        // java.version passes because the sandbox sets java.version.applet to true, while
        // user.home has no such mark and is refused.
        assertEquals("allowed", probe("property java.version"));
        assertEquals("refused", probe("property user.home"));
        assertEquals("refused", probe("properties "));
        assertEquals("refused", probe("classloader "));
    }

    @Test
    public void theNetworkModeDecidesWhereAScriptMayConnectListenAndAccept() throws Throwable {
        String httpWorld = "http://localhost/world.wrl";
        sandbox("appletviewer.security.mode=none");
        assertEquals("refused", hostProbe(httpWorld, "connect 127.0.0.1"));
        sandbox();
        assertEquals("allowed", hostProbe("http://127.0.0.1/world.wrl", "connect localhost"));
        assertEquals("refused", hostProbe(httpWorld, "connect 127.0.0.2"));
        assertEquals("refused", probe("listen "));
        assertEquals("refused", probe("accept localhost"));
        sandbox("appletviewer.security.mode=unrestricted");
        assertEquals("allowed", hostProbe(httpWorld, "connect 127.0.0.2"));
        assertEquals("refused", hostProbe(httpWorld, "listen "));
        assertEquals("allowed", probe("listen "));
        assertEquals("allowed", probe("accept localhost"));
    }

    @Test
    public void restrictedPackagesAndWindowsOfNetworkWorlds() throws Throwable {
        // Marking secret restricts access to, and definition in, secret and its subpackages, while
        // other packages such as open pass.
        sandbox("package.restrict.access.secret=true", "package.restrict.definition.secret=true");
        assertEquals("refused", probe("package secret.inner"));
        assertEquals("allowed", probe("package open.inner"));
        assertEquals("refused", probe("define secret.inner"));
        assertEquals("allowed", probe("define open.inner"));
        assertEquals("allowed", probe("window "));
        // A top-level window is allowed for a file world but refused when the world comes over
        // http.
        assertEquals("refused", hostProbe("http://localhost/world.wrl", "window "));
    }

    @Test
    public void securityCheckFalseLiftsEveryCheckAndDebugTracesThem() throws Throwable {
        // Turning the check off prints a warning at install time; after that, even reads outside
        // the ACL and access to all properties pass.
        sandbox("vscp.securitycheck=false");
        assertTrue(output.contains("Warning : vscp.securitycheck is [false]."));
        assertEquals("allowed", probe("read " + elsewhere));
        assertEquals("allowed", probe("properties "));
        sandbox("vscp.security.debug=true");
        // With debug on, checks trace their names on System.out, so the probe's output is captured
        // to find checkRead.
        assertTrue(ScriptHost.out(() -> probe("read " + elsewhere)).contains(">>>>checkRead():"));
    }
}
