/*
 * Drives a Browser from inside a running script. The @Before step compiles a script class whose
 * apply method maps a command word to one Browser call and starts it on a fresh Script node. Each
 * test sends command strings through ScriptHost.call and checks the returned value, the host's
 * field values or the VsApi.sent log. The script's target field holds a Group node with set_value
 * and addChildren eventIns, so routes and created nodes have somewhere to land.
 */
package vrml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import host.ScriptHost;
import sony.vscp.VsApi;
import vrml.node.Script;

/** The Browser as a script sees it: every call is made by the script's own code. */
public class BrowserTest {

    /**
     * Static so that scriptFolder can read the class's code source in any test; loadOnce runs
     * before every test and its result is stored here again.
     */
    private static Class<?> web;
    /**
     * Instance fields are set once per test instance, so each test gets new host nodes and field
     * handles.
     */
    private final int node = VsApi.createNode("Script");
    private final int out = VsApi.addField(node, "out", Type.SFFloat, Type.vsEventOutField);
    private final int target = VsApi.createNode("Group");
    private final int setValue = VsApi.addField(target, "set_value", Type.SFFloat, Type.vsEventInField);
    private final int addChildren = VsApi.addField(target, "addChildren", Type.MFNode, Type.vsEventInField);
    private Script script;

    @Before
    public void startTheScript() throws Exception {
        // Stores the Group node in the script's target SFNode field; apply reads it back as the
        // Node that routes and createVrmlFromURL point at.
        VsApi.setValueNode(Type.SFNode, target, 0, VsApi.addField(node, "target", Type.SFNode, Type.vsField),
                Type.vsField, false);
        // apply takes the command as the text before the first space and the argument as
        // everything after it, so every call string needs a space: "about " gives the command
        // about and an empty argument. Any other command falls to the default branch, which parses
        // the argument as a float and sends it through the out eventOut.
        web = ScriptHost.loadOnce("Web",
                "public class Web extends Script implements java.util.function.Function<String, Object> {\n"
              + "  public Object apply(String call) {\n"
              + "    Browser b = getBrowser();\n"
              + "    Node target = (Node) ((SFNode) getField(\"target\")).getValue();\n"
              + "    String arg = call.substring(call.indexOf(' ') + 1);\n"
              + "    switch (call.substring(0, call.indexOf(' '))) {\n"
              + "    case \"about\": return new Object[] { b.getName(), b.getVersion(), b.getCurrentSpeed(), b.getCurrentFrameRate() };\n"
              + "    case \"load\": b.loadURL(new String[] { arg }, new String[0]); return b.getWorldURL();\n"
              + "    case \"create\": BaseNode[] nodes = b.createVrmlFromString(arg); b.replaceWorld(nodes); return nodes;\n"
              + "    case \"createFromURL\": b.createVrmlFromURL(new String[] { arg }, target, \"addChildren\"); return null;\n"
              + "    case \"route\": b.addRoute(this, \"out\", target, \"set_value\"); return null;\n"
              + "    case \"unroute\": b.deleteRoute(this, \"out\", target, \"set_value\"); return null;\n"
              + "    case \"describe\": b.setDescription(arg); return null;\n"
              + "    default: ((SFFloat) getEventOut(\"out\")).setValue(Float.parseFloat(arg)); return null;\n"
              + "    }\n"
              + "  }\n"
              + "}\n");
        script = ScriptHost.start(web, node);
    }

    private File scriptFolder() throws Exception {
        // Resolves the folder Web.class was loaded from; relative URLs used by this script are
        // resolved against it.
        return new File(web.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    @Test
    public void theHostAnswersAndLoadURLChangesTheWorldWithItsDriveSeparatorTurned() {
        // A fresh browser reports zero for both its speed and its frame rate.
        assertArrayEquals(new Object[] { VsApi.browserGetName(), VsApi.getVersion(), 0f, 0f },
                ScriptHost.call(script, "about "));
        // The C| drive form in the requested URL comes back from getWorldURL as C:.
        assertEquals("file:/C:/worlds/next.wrl", ScriptHost.call(script, "load file:/C|/worlds/next.wrl"));
        // Clearing the log first makes the description its only entry.
        VsApi.sent.clear();
        ScriptHost.call(script, "describe a quiet world");
        assertEquals("setDescription a quiet world", VsApi.sent.get(0));
    }

    @Test
    public void createVrmlFromStringGivesOneNodePerTopLevelNodeAndNamesTheCallersClass() throws Exception {
        VsApi.sent.clear();
        // The source has two top-level nodes; the Shape nested in the Transform's children does
        // not add a third.
        BaseNode[] nodes = ScriptHost.call(script,
                "create #VRML V2.0 utf8\nDEF T Transform { children [ Shape { } ] }\nGroup { }\n");
        assertEquals(2, nodes.length);
        assertEquals("Transform", nodes[0].getType());
        assertEquals("Group", nodes[1].getType());
        // The log names the script's class file URL as the caller of createVrmlFromString.
        assertEquals("createVrmlFromString 2 nodes for " + new File(scriptFolder(), "Web.class").toURI().toURL(),
                VsApi.sent.get(0));
        // replaceWorld makes the created nodes the world's root nodes, in source order.
        assertArrayEquals(new int[] { nodes[0].getCpSgNode(), nodes[1].getCpSgNode() }, VsApi.getRootNodes());
    }

    @Test
    public void createVrmlFromURLReadsAFileBesideTheScriptIntoTheEventIn() throws Exception {
        // Written beside Web.class so that the bare relative name inline.wrl resolves to it.
        Files.writeString(new File(scriptFolder(), "inline.wrl").toPath(),
                "#VRML V2.0 utf8\nShape { geometry Box { } }\nDEF L PointLight { }\n");
        ScriptHost.call(script, "createFromURL inline.wrl");
        // Both top-level nodes of the file arrive in addChildren, with the PointLight at index 1.
        assertEquals(2, VsApi.getSizeOfCpSgMFNode(addChildren, Type.MFNode));
        assertEquals("PointLight", VsApi.getNameOfCpSgNode(
                VsApi.getCpSgNodeOfCpSgMFNodeByIndex(addChildren, 1, Type.MFNode)));
    }

    @Test
    public void addRouteCarriesTheEventOutToTheEventInAndDeleteRouteStopsIt() {
        // "set 3" goes to the default branch while the route is in place, so 3 reaches set_value.
        // "set 4" comes after deleteRoute and changes only out, which leaves set_value at 3.
        ScriptHost.call(script, "route ");
        ScriptHost.call(script, "set 3");
        ScriptHost.call(script, "unroute ");
        ScriptHost.call(script, "set 4");
        assertEquals(4, VsApi.getValue(Type.SFFloat, out, Type.vsEventOutField), 0);
        assertEquals(3, VsApi.getValue(Type.SFFloat, setValue, Type.vsEventInField), 0);
        assertTrue(VsApi.sent.contains("addRoute " + node + ".out TO " + target + ".set_value"));
    }
}
