/*
 * Checks what a Script receives as events. Values are put into eventIn fields on the host, and
 * events are queued on a probe script with a name, a field handle and a timestamp. The probe's
 * processed events are then read back from ScriptHost.probeEvents in queue order. Each Event's
 * value is a read-only field of the eventIn's type that holds the host value.
 */
package vrml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.junit.Test;

import host.ScriptHost;
import sony.vscp.VsApi;
import vrml.field.ConstMFNode;
import vrml.field.ConstMFString;
import vrml.field.ConstMFTime;
import vrml.field.ConstMFVec3f;
import vrml.field.ConstSFVec3f;
import vrml.field.SFVec3f;
import vrml.node.Script;

public class EventTest {

    @Test
    public void anEventCarriesItsNameTimeAndAConstValueOfItsFieldsType() throws Exception {
        int node = VsApi.createNode("Script");
        int times = VsApi.addField(node, "set_times", Type.MFTime, Type.vsEventInField);
        int position = VsApi.addField(node, "set_position", Type.SFVec3f, Type.vsEventInField);
        VsApi.setValueObj(Type.MFTime, new double[] { 1.5, 2.5 }, 0, times, Type.vsEventInField, true, -1);
        VsApi.setValueObj(Type.SFVec3f, new float[] { 1, 2, 3 }, 0, position, Type.vsEventInField, false, -1);
        Script probe = ScriptHost.probe(node);
        // Clearing the list first makes indices 0 and 1 the two events queued here.
        ScriptHost.probeEvents().clear();
        probe.__add_evqueue("set_times", times, 10.0);
        probe.__add_evqueue("set_position", position, 11.0);
        // One processing pass delivers both queued events, set_times first.
        probe.__do_ev_proc();
        List<Event> events = ScriptHost.probeEvents();

        Event t = events.get(0);
        assertEquals("set_times", t.getName());
        assertEquals(10.0, t.getTimeStamp(), 0);
        ConstMFTime value = (ConstMFTime) t.getValue();
        // getSize counts the two times, so this array fits the value exactly.
        double[] read = new double[value.getSize()];
        value.getValue(read);
        assertArrayEquals(new double[] { 1.5, 2.5 }, read, 0);

        float[] xyz = new float[3];
        ((ConstSFVec3f) events.get(1).getValue()).getValue(xyz);
        assertArrayEquals(new float[] { 1, 2, 3 }, xyz, 0);

        // The clone is a distinct object with the same name and timestamp.
        Event copy = (Event) t.clone();
        assertNotSame(t, copy);
        assertEquals("set_times", copy.getName());
        assertEquals(10.0, copy.getTimeStamp(), 0);
    }

    /** The value of an eventIn of that type holding that value, as the script's processEvent gets it. */
    private static ConstField eventValue(int node, String name, int type, Object value) throws Exception {
        int field = VsApi.addField(node, name, type, Type.vsEventInField);
        VsApi.setValueObj(type, value, 0, field, Type.vsEventInField, false, -1);
        // Clearing before delivery makes the single event at index 0 the one for this field.
        ScriptHost.probeEvents().clear();
        // Delivers one event with timestamp 1.0 to a probe built for this node.
        ScriptHost.event(ScriptHost.probe(node), name, field, 1.0);
        return ScriptHost.probeEvents().get(0).getValue();
    }

    @Test
    public void oneElementOfAnEventValueIsReadAtItsIndex() throws Exception {
        int node = VsApi.createNode("Script");
        ConstMFTime times = (ConstMFTime) eventValue(node, "set_times", Type.MFTime, new double[] { 1.25, 2, 100 });
        // Three times fill indices 0 to 2, so index 2 gives 100 and index 3 throws
        // ArrayIndexOutOfBoundsException.
        assertEquals(100, times.get1Value(2), 0);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> times.get1Value(3));

        // Six floats make two vectors: index 1 is (-3, 4, 0.5) and index 0 is (1, 0, 2), whose z
        // is 2.
        ConstMFVec3f points = (ConstMFVec3f) eventValue(node, "set_points", Type.MFVec3f,
                new float[] { 1, 0, 2, -3, 4, 0.5f });
        float[] xyz = new float[3];
        points.get1Value(1, xyz);
        assertArrayEquals(new float[] { -3, 4, 0.5f }, xyz, 0);
        SFVec3f first = new SFVec3f();
        points.get1Value(0, first);
        assertEquals(2, first.getZ(), 0);

        int[] shapes = { VsApi.createNode("Box"), VsApi.createNode("Cone") };
        // Node and string arrays are indexed the same way: index 1 gives the Cone node and the
        // string b.
        assertEquals("Cone", ((ConstMFNode) eventValue(node, "set_shapes", Type.MFNode, shapes)).get1Value(1).getType());
        assertEquals("b", ((ConstMFString) eventValue(node, "set_names", Type.MFString, new String[] { "a", "b" }))
                .get1Value(1));
    }
}
