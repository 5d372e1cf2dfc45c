/*
 * Tests the vrml field classes bound to host data. Each test adds an eventOut of one type to a
 * Script node, gets it as a writable field from the Probe script, sets it, and reads it back both
 * through that field and through its read-only Const form. The Const form comes from an SFNode
 * field self that points at the node itself, so self.getEventOut reaches the same host field as
 * another node would. Multiple-value fields are written both as flat arrays with a count and as
 * arrays of rows.
 */
package vrml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import host.ScriptHost;
import sony.vscp.VsApi;
import vrml.field.*;
import vrml.node.Node;
import vrml.node.Script;

/** Values set and read through fields bound to the host; the Const forms read the same fields. */
public class BoundValueTest {

    /**
     * Field initializers run for each test instance, so every test works on a new Script node and
     * new Box and Cone nodes.
     */
    private final int node = VsApi.createNode("Script");
    private final BaseNode box = (BaseNode) VsApi.newNode(VsApi.createNode("Box"), null, "Box");
    private final BaseNode cone = (BaseNode) VsApi.newNode(VsApi.createNode("Cone"), null, "Cone");
    private Script probe;
    private Node self;

    @Before
    public void bindTheScript() throws Exception {
        int selfField = VsApi.addField(node, "self", Type.SFNode, Type.vsField);
        // self points the node at itself, which is how constant later reaches the node from
        // outside the script.
        VsApi.setValueNode(Type.SFNode, node, 0, selfField, Type.vsField, false);
        probe = ScriptHost.probe(node);
        self = (Node) ((SFNode) ScriptHost.call(probe, "field self")).getValue();
    }

    /** The script's eventOut of that name and type, and the same field as another node sees it. */
    @SuppressWarnings("unchecked")
    private <T extends Field> T bound(String name, int type) {
        // The field is added after the probe was bound, and the probe's getEventOut is expected to
        // find it by name at call time.
        VsApi.addField(node, name, type, Type.vsEventOutField);
        return (T) ScriptHost.call(probe, "eventOut " + name);
    }

    @SuppressWarnings("unchecked")
    private <T extends ConstField> T constant(String name) {
        // Reading through the Node from self, as another node's script would, gives the read-only
        // Const class instead of the writable one.
        return (T) self.getEventOut(name);
    }

    @Test
    public void singleValues() {
        SFBool b = bound("b", Type.SFBool);
        b.setValue(true);
        assertTrue(b.getValue() && ((ConstSFBool) constant("b")).getValue());
        SFColor c = bound("c", Type.SFColor);
        c.setValue(0.1f, 0.2f, 0.3f);
        assertEquals(0.2f, c.getGreen(), 0);
        assertEquals(0.3f, ((ConstSFColor) constant("c")).getBlue(), 0);
        SFFloat f = bound("f", Type.SFFloat);
        f.setValue(1.5f);
        assertEquals(1.5f, f.getValue(), 0);
        assertEquals(1.5f, ((ConstSFFloat) constant("f")).getValue(), 0);
        SFInt32 i = bound("i", Type.SFInt32);
        i.setValue(7);
        assertEquals(7, i.getValue());
        assertEquals(7, ((ConstSFInt32) constant("i")).getValue());
        SFTime t = bound("t", Type.SFTime);
        t.setValue(2.5);
        assertEquals(2.5, t.getValue(), 0);
        assertEquals(2.5, ((ConstSFTime) constant("t")).getValue(), 0);
        SFString s = bound("s", Type.SFString);
        s.setValue("hello");
        assertEquals("hello", s.getValue());
        assertEquals("hello", ((ConstSFString) constant("s")).getValue());
        SFNode n = bound("n", Type.SFNode);
        n.setValue(box);
        assertEquals("Box", n.getValue().getType());
        // The nodes are compared by getCpSgNode rather than by identity, since the Const read
        // yields its own Java object for the same host node.
        assertEquals(box.getCpSgNode(), ((ConstSFNode) constant("n")).getValue().getCpSgNode());
        float[] four = new float[4];
        SFRotation r = bound("r", Type.SFRotation);
        r.setValue(0, 1, 0, 1.5f);
        r.getValue(four);
        assertArrayEquals(new float[] { 0, 1, 0, 1.5f }, four, 0);
        ((ConstSFRotation) constant("r")).getValue(four);
        assertEquals(1.5f, four[3], 0);
        SFVec2f v2 = bound("v2", Type.SFVec2f);
        v2.setValue(1f, 2f);
        assertEquals(2, v2.getY(), 0);
        assertEquals(1, ((ConstSFVec2f) constant("v2")).getX(), 0);
        SFVec3f v3 = bound("v3", Type.SFVec3f);
        v3.setValue(1, 2, 3);
        assertEquals(3, v3.getZ(), 0);
        assertEquals(2, ((ConstSFVec3f) constant("v3")).getY(), 0);
    }

    @Test
    public void multipleValuesInTheFlatAndTheRowForms() {
        MFColor mc = bound("mc", Type.MFColor);
        mc.setValue(new float[][] { { 1, 0, 0 }, { 0, 1, 0 } });
        float[] flat = new float[6];
        mc.getValue(flat);
        assertArrayEquals(new float[] { 1, 0, 0, 0, 1, 0 }, flat, 0);
        // The count is in floats: 3 takes one color from the six values, so the size drops from 2
        // to 1 and the row is {0, 0, 1}.
        mc.setValue(3, new float[] { 0, 0, 1, 9, 9, 9 });
        float[][] rows = new float[1][3];
        ((ConstMFColor) constant("mc")).getValue(rows);
        assertEquals(1, mc.getSize());
        assertArrayEquals(new float[] { 0, 0, 1 }, rows[0], 0);

        MFFloat mf = bound("mf", Type.MFFloat);
        // A count of 2 keeps two of the three floats, giving size 2, and clone keeps that size.
        mf.setValue(2, new float[] { 4, 5, 6 });
        float[] floats = new float[2];
        ((ConstMFFloat) constant("mf")).getValue(floats);
        assertEquals(2, mf.getSize());
        assertEquals(2, ((MFFloat) mf.clone()).getSize());
        assertArrayEquals(new float[] { 4, 5 }, floats, 0);

        MFInt32 mi = bound("mi", Type.MFInt32);
        mi.setValue(new int[] { 1, 2, 3 });
        int[] ints = new int[3];
        ((ConstMFInt32) constant("mi")).getValue(ints);
        assertEquals(3, ((ConstMFInt32) constant("mi")).getSize());
        assertArrayEquals(new int[] { 1, 2, 3 }, ints);

        MFNode mn = bound("mn", Type.MFNode);
        mn.setValue(new BaseNode[] { box, cone });
        // The array is sized from getSize, two nodes, and node 1 is the Cone.
        BaseNode[] nodes = new BaseNode[mn.getSize()];
        ((ConstMFNode) constant("mn")).getValue(nodes);
        assertEquals("Cone", nodes[1].getType());
        assertEquals(box.getCpSgNode(), nodes[0].getCpSgNode());

        MFRotation mr = bound("mr", Type.MFRotation);
        mr.setValue(new float[][] { { 0, 1, 0, 2 } });
        float[] rotation = new float[4];
        ((ConstMFRotation) constant("mr")).getValue(rotation);
        assertArrayEquals(new float[] { 0, 1, 0, 2 }, rotation, 0);

        MFString ms = bound("ms", Type.MFString);
        ms.setValue(new String[] { "a", "b" });
        String[] strings = new String[2];
        ((ConstMFString) constant("ms")).getValue(strings);
        assertArrayEquals(new String[] { "a", "b" }, strings);

        MFTime mt = bound("mt", Type.MFTime);
        mt.setValue(new double[] { 1.5, 2.5 });
        double[] times = new double[2];
        mt.getValue(times);
        assertArrayEquals(new double[] { 1.5, 2.5 }, times, 0);
        assertEquals(2, ((ConstMFTime) constant("mt")).getSize());

        MFVec2f m2 = bound("m2", Type.MFVec2f);
        m2.setValue(new float[][] { { 1, 2 }, { 3, 4 } });
        float[][] vec2 = new float[2][2];
        ((ConstMFVec2f) constant("m2")).getValue(vec2);
        assertArrayEquals(new float[] { 3, 4 }, vec2[1], 0);

        MFVec3f m3 = bound("m3", Type.MFVec3f);
        // A count of 3 takes one vector from four floats, so the fourth value is dropped and the
        // size is 1.
        m3.setValue(3, new float[] { 1, 2, 3, 4 });
        float[][] vec3 = new float[1][3];
        m3.getValue(vec3);
        assertEquals(1, ((ConstMFVec3f) constant("m3")).getSize());
        assertArrayEquals(new float[] { 1, 2, 3 }, vec3[0], 0);
    }
}
