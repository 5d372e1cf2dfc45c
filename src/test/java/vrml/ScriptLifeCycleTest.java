package vrml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import host.ScriptHost;
import sony.vscp.VsApi;
import vrml.node.Script;

public class ScriptLifeCycleTest {

    @Test
    public void anEventReachesTheScriptAndItsEventOutReachesTheHost() throws Exception {
        int node = VsApi.createNode("Script");
        int in = VsApi.addField(node, "set_in", Type.SFFloat, Type.vsEventInField);
        int out = VsApi.addField(node, "out", Type.SFFloat, Type.vsEventOutField);
        Script script = ScriptHost.start(ScriptHost.load("Doubler",
                "public class Doubler extends Script {\n"
              + "  SFFloat out;\n"
              + "  public void initialize() { out = (SFFloat) getEventOut(\"out\"); }\n"
              + "  public void processEvent(Event e) { out.setValue(((ConstSFFloat) e.getValue()).getValue() * 2); }\n"
              + "}\n"), node);
        VsApi.setValue(Type.SFFloat, 1.5, 0, in, Type.vsEventInField);
        ScriptHost.event(script, "set_in", in, 10.0);
        assertEquals(3.0, VsApi.getValue(Type.SFFloat, out, Type.vsEventOutField), 0);
    }
}
