/*
 * Checks the lookups a Script makes by field kind. The probe answers a string of kind and name
 * with a field of the declared type, bound to the host so that reads and writes pass through. A
 * name asked for under the wrong kind, or a name that does not exist, throws the exception of the
 * asked-for kind with the name as the message. Setting the vscp.ignoreFieldPurposeCheck property
 * lets a lookup under another kind through.
 */
package vrml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.ScriptHost;
import sony.vscp.VsApi;
import vrml.field.MFString;
import vrml.field.SFBool;
import vrml.field.SFFloat;
import vrml.node.Script;

public class ScriptFieldTest {

    /**
     * Set per test instance, so each test works on its own Script node with one field of each
     * kind.
     */
    private int node = VsApi.createNode("Script");
    private int factor = VsApi.addField(node, "factor", Type.SFFloat, Type.vsField);
    private int names = VsApi.addField(node, "set_names", Type.MFString, Type.vsEventInField);
    private int active = VsApi.addField(node, "active", Type.SFBool, Type.vsEventOutField);

    @Test
    public void eachKindGivesAFieldOfTheDeclaredTypeBoundToTheHost() throws Exception {
        Script probe = ScriptHost.probe(node);
        // The value is set on the host before the read, so the 2.5 the field gives comes from the
        // host.
        VsApi.setValue(Type.SFFloat, 2.5, 0, factor, Type.vsField);
        assertEquals(2.5f, ((SFFloat) ScriptHost.call(probe, "field factor")).getValue(), 0);
        ((MFString) ScriptHost.call(probe, "eventIn set_names")).setValue(new String[] { "a", "b" });
        // Two strings written through the script make the host eventIn's size 2.
        assertEquals(2, VsApi.getFieldSize(names, Type.vsEventInField));
        ((SFBool) ScriptHost.call(probe, "eventOut active")).setValue(true);
        assertTrue(VsApi.getValueBool(active, Type.vsEventOutField));
    }

    @Test
    public void anUnknownNameOrAnotherKindThrowsTheMatchingExceptionWithTheName() throws Exception {
        Script probe = ScriptHost.probe(node);
        assertEquals("nothing", assertThrows(InvalidFieldException.class,
                () -> ScriptHost.call(probe, "field nothing")).getMessage());
        // factor is a plain field, so the eventIn lookup fails; active is an eventOut, so the
        // field lookup below fails.
        assertEquals("factor", assertThrows(InvalidEventInException.class,
                () -> ScriptHost.call(probe, "eventIn factor")).getMessage());
        assertEquals("set_names", assertThrows(InvalidEventOutException.class,
                () -> ScriptHost.call(probe, "eventOut set_names")).getMessage());
        assertEquals("active", assertThrows(InvalidFieldException.class,
                () -> ScriptHost.call(probe, "field active")).getMessage());
        // A probe for handle 0 has no host node, and a field lookup on it throws
        // NullPointerException.
        Script unbound = ScriptHost.probe(0);
        assertThrows(NullPointerException.class, () -> ScriptHost.call(unbound, "field factor"));
    }

    @Test
    public void ignoreFieldPurposeCheckLetsAnotherKindThrough() throws Exception {
        System.setProperty("vscp.ignoreFieldPurposeCheck", "true");
        try {
            Script probe = ScriptHost.probe(node);
            assertTrue(ScriptHost.call(probe, "eventIn active") instanceof SFBool);
        } finally {
            // Cleared in finally so the check is back on for later tests, even when the assertion
            // fails.
            System.clearProperty("vscp.ignoreFieldPurposeCheck");
        }
    }
}
