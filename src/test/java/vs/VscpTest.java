/*
 * Runs the multi-user Vscp calls from inside a compiled script and checks what reaches the host
 * through the VsApi.sent log and the values read back. The @Before step binds the script's avatar
 * field to a Transform node and leaves a second SFNode field, nobody, empty. apply takes one of
 * three paths by its call string: send, pilot, or any other string for the state round trip. Sends
 * by Node, by SFNode and by numeric id are checked for the node they address, ids are checked to
 * map back to nodes, and state setters are checked against their getters.
 */
package vs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import host.ScriptHost;
import sony.vscp.VsApi;
import sony.vscp.VscpSecurity;
import vrml.Type;
import vrml.node.Script;

/** The multi-user calls as a script makes them. */
public class VscpTest {

    /**
     * Static so the class compiled by loadOnce is shared by the tests; each test still starts its
     * own script on a new node.
     */
    private static Class<?> multi;
    private final int node = VsApi.createNode("Script");
    private final int avatar = VsApi.createNode("Transform");
    private Script script;

    @Before
    public void startTheScript() throws Exception {
        VsApi.setValueNode(Type.SFNode, avatar, 0, VsApi.addField(node, "avatar", Type.SFNode, Type.vsField),
                Type.vsField, false);
        // Added but never set, so nobody holds no node and sends through it must produce nothing.
        VsApi.addField(node, "nobody", Type.SFNode, Type.vsField);
        multi = ScriptHost.loadOnce("Multi",
                "public class Multi extends Script implements java.util.function.Function<String, Object> {\n"
              + "  public Object apply(String call) {\n"
              + "    SFNode avatar = (SFNode) getField(\"avatar\"), nobody = (SFNode) getField(\"nobody\");\n"
              + "    Node node = (Node) avatar.getValue();\n"
              + "    if (call.equals(\"send\")) {\n"
              + "      Vscp.sendApplSpecificMsg(node, \"m\", \"a\"); Vscp.sendApplSpecificMsg(avatar, \"m\", \"b\");\n"
              + "      Vscp.sendApplSpecificMsgWithDist(node, \"m\", \"c\", 5); Vscp.sendApplSpecificMsgWithDist(avatar, \"m\", \"d\", 6);\n"
              + "      Vscp.sendSetAttribute(node, \"e\"); Vscp.sendSetAttribute(avatar, \"f\");\n"
              + "      Vscp.updateObject(node); Vscp.updateObject(avatar);\n"
              + "      Vscp.sendApplSpecificMsg((Node) null, \"x\", \"x\"); Vscp.sendApplSpecificMsg(nobody, \"x\", \"x\");\n"
              + "      Vscp.sendApplSpecificMsgWithDist(nobody, \"x\", \"x\", 1); Vscp.sendSetAttribute(nobody, \"x\");\n"
              + "      Vscp.updateObject(nobody); Vscp.updateObject((Node) null);\n"
              + "      int id = Vscp.obj2Id(node);\n"
              + "      Vscp.sendApplSpecificWithId(id, \"m\", \"g\"); Vscp.sendApplSpecificWithIdAndDist(id, \"m\", \"h\", 9);\n"
              + "      return id;\n"
              + "    }\n"
              + "    if (call.equals(\"pilot\")) {\n"
              + "      Node pilot = Vscp.getPilot(); int id = Vscp.obj2Id(pilot); int other = Vscp.obj2Id(node);\n"
              + "      return new Object[] { pilot.getType(), Vscp.getPilotScript().getType(), Vscp.isPilot(pilot), Vscp.isPilot(node),\n"
              + "        Vscp.isPilot(null), Vscp.id2Obj(id).getCpSgNode() == pilot.getCpSgNode(),\n"
              + "        Vscp.id2ObjScript(id).getCpSgNode() == Vscp.getPilotScript().getCpSgNode(), Vscp.id2ObjNickname(id),\n"
              + "        Vscp.id2Obj(other).getCpSgNode() == node.getCpSgNode(), Vscp.obj2Id(node) == other };\n"
              + "    }\n"
              + "    Vscp.changeAvatar(\"a.wrl\"); Vscp.changeAvatar(\"b.wrl\"); Vscp.setAvtroomAvatarColor(\"red\");\n"
              + "    Vscp.setAvatarAttributeString(\"attr\"); Vscp.setContentsAttributeString(\"contents\");\n"
              + "    Vscp.setMultiUserWindowState(true); Vscp.sendKeepConnection(true); Vscp.goFromAvtroomToOriginalWorld();\n"
              + "    try {\n"
              + "      return new Object[] { Vscp.getAvatarUrl(), String.join(\",\", Vscp.getAvatarList()), Vscp.getAvtroomAvatarColor(),\n"
              + "        Vscp.getAvtroomAvatarURL(), Vscp.getAvatarAttributeString(), Vscp.getContentsAttributeString(),\n"
              + "        Vscp.getMultiUserWindowState(), Vscp.getSockState(), Vscp.amIMaster(), Vscp.getDataDirectory().getPath() };\n"
              + "    } catch (NoSuchMethodException e) { throw new RuntimeException(e); }\n"
              + "  }\n"
              + "}\n");
        script = ScriptHost.start(multi, node);
    }

    @Test
    public void messagesGoToTheNodeOrItsIdAndNullOrEmptyNodesSendNothing() {
        VsApi.sent.clear();
        // The send path makes sixteen send or update calls, but ten log entries are expected. The
        // Node and SFNode forms each address the avatar handle, while the six calls with a null
        // Node or the empty nobody field add nothing.
        int id = ScriptHost.call(script, "send");
        // Both id forms are logged under the same sendApplSpecificMsgWithId name, and the entry
        // for the distance form shows no distance.
        assertEquals(List.of("sendApplSpecificMsg " + avatar + " m a", "sendApplSpecificMsg " + avatar + " m b",
                "sendApplSpecificMsgWithDist " + avatar + " m c 5", "sendApplSpecificMsgWithDist " + avatar + " m d 6",
                "sendSetAttribute " + avatar + " e", "sendSetAttribute " + avatar + " f",
                "updateObject " + avatar, "updateObject " + avatar,
                "sendApplSpecificMsgWithId " + id + " m g", "sendApplSpecificMsgWithId " + id + " m h"), VsApi.sent);
    }

    @Test
    public void thePilotAndIdsRoundTrip() {
        // The pilot is a Transform and its script is a Script node. isPilot is false for the
        // avatar node and for null. id2Obj and id2ObjScript map the pilot's id back to the same
        // handles, and the nickname is the user.name property. The avatar node's id maps back to
        // it, and a second obj2Id on it gives the same id.
        assertArrayEquals(new Object[] { "Transform", "Script", true, false, false, true, true,
                System.getProperty("user.name"), true, true }, ScriptHost.call(script, "pilot"));
    }

    @Test
    public void stateThatIsSetIsReadBackAndThisClientIsTheMaster() throws Exception {
        File data = Files.createTempDirectory("vscp").toFile();
        // Made with the temporary folder; after this, getDataDirectory is expected to give
        // Users/<user.name> inside that folder's parent.
        new VscpSecurity("", data.getPath());
        // Cleared here so the log holds only the entries from the state path.
        VsApi.sent.clear();
        // Two changeAvatar calls leave b.wrl as both the current and the avtroom avatar URL, and
        // the list holds both in call order. The socket reports not connected while amIMaster is
        // true.
        assertArrayEquals(new Object[] { "b.wrl", "a.wrl,b.wrl", "red", "b.wrl", "attr", "contents", true,
                Vscp.vsSockNotConnected, true,
                new File(data.getParentFile(), "Users/" + System.getProperty("user.name")).getPath() },
                ScriptHost.call(script, "state"));
        // Each setter is logged once in call order, and goFromAvtroomToOriginalWorld is logged as
        // backwardMenu.
        assertEquals(List.of("changeAvatar a.wrl", "changeAvatar b.wrl", "setAvtroomAvatarColor red",
                "setAvatarAttributeString attr", "setContentsAttributeString contents", "setMultiUserWindowState true",
                "sendKeepConnection true", "backwardMenu"), VsApi.sent);
    }
}
