/*
 * Checks that SFNode and MFNode values seen by a script become Node objects bound to the host's
 * node handles. A Transform with an exposedField, an eventIn and an eventOut is placed in the
 * script's target field and as the second entry of its children field. Writes made through the
 * Node's fields are read back with VsApi, and a value put on the host eventOut is read through the
 * Node.
 */
package vrml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import host.ScriptHost;
import sony.vscp.VsApi;
import vrml.field.ConstSFVec3f;
import vrml.field.MFNode;
import vrml.field.SFNode;
import vrml.field.SFVec3f;
import vrml.node.Node;
import vrml.node.Script;

public class NodeTest {

    @Test
    public void nodeValuesBecomeNodesWhoseFieldsReadAndWriteTheHost() throws Exception {
        int node = VsApi.createNode("Script");
        int transform = VsApi.createNode("Transform");
        int translation = VsApi.addField(transform, "translation", Type.SFVec3f, Type.vsExposedField);
        int scale = VsApi.addField(transform, "set_scale", Type.SFVec3f, Type.vsEventInField);
        int changed = VsApi.addField(transform, "translation_changed", Type.SFVec3f, Type.vsEventOutField);
        VsApi.setValueNode(Type.SFNode, transform, 0, VsApi.addField(node, "target", Type.SFNode, Type.vsField),
                Type.vsField, false);
        VsApi.setValueObj(Type.MFNode, new int[] { VsApi.createNode("Shape"), transform }, 0,
                VsApi.addField(node, "children", Type.MFNode, Type.vsField), Type.vsField, false, -1);
        Script probe = ScriptHost.probe(node);

        // The probe answers "field target" with the script's SFNode field, whose value is the
        // Transform as a Node.
        Node target = (Node) ((SFNode) ScriptHost.call(probe, "field target")).getValue();
        assertEquals("Transform", target.getType());
        ((SFVec3f) target.getExposedField("translation")).setValue(1, 2, 3);
        ((SFVec3f) target.getEventIn("set_scale")).setValue(2, 2, 2);
        // Both setValue calls above reach the host handles, so reading those handles through VsApi
        // gives the written vectors.
        float[] read = new float[3];
        VsApi.getValueObj(Type.SFVec3f, translation, Type.vsExposedField, read, false);
        assertArrayEquals(new float[] { 1, 2, 3 }, read, 0);
        VsApi.getValueObj(Type.SFVec3f, scale, Type.vsEventInField, read, false);
        assertArrayEquals(new float[] { 2, 2, 2 }, read, 0);
        // Once the value is set on the host side, the eventOut shows it through the Node with no
        // further call.
        VsApi.setValueObj(Type.SFVec3f, new float[] { 4, 5, 6 }, 0, changed, Type.vsEventOutField, false, -1);
        assertEquals(5, ((ConstSFVec3f) target.getEventOut("translation_changed")).getY(), 0);
        // set_scale is an eventIn, so asking for it as an exposedField throws with the field name
        // as the message.
        assertEquals("set_scale", assertThrows(InvalidExposedFieldException.class,
                () -> target.getExposedField("set_scale")).getMessage());
        assertEquals(VsApi.browserGetName(), target.getBrowser().getName());

        MFNode children = ScriptHost.call(probe, "field children");
        BaseNode[] nodes = new BaseNode[children.getSize()];
        children.getValue(nodes);
        assertEquals("Shape", nodes[0].getType());
        // The second child wraps the same host handle as the Transform created above.
        assertEquals(transform, nodes[1].getCpSgNode());
    }
}
