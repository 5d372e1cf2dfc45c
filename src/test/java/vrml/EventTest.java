package vrml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.List;

import org.junit.Test;

import host.ScriptHost;
import sony.vscp.VsApi;
import vrml.field.ConstMFTime;
import vrml.field.ConstSFVec3f;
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
        ScriptHost.probeEvents().clear();
        probe.__add_evqueue("set_times", times, 10.0);
        probe.__add_evqueue("set_position", position, 11.0);
        probe.__do_ev_proc();
        List<Event> events = ScriptHost.probeEvents();

        Event t = events.get(0);
        assertEquals("set_times", t.getName());
        assertEquals(10.0, t.getTimeStamp(), 0);
        ConstMFTime value = (ConstMFTime) t.getValue();
        double[] read = new double[value.getSize()];
        value.getValue(read);
        assertArrayEquals(new double[] { 1.5, 2.5 }, read, 0);

        float[] xyz = new float[3];
        ((ConstSFVec3f) events.get(1).getValue()).getValue(xyz);
        assertArrayEquals(new float[] { 1, 2, 3 }, xyz, 0);

        Event copy = (Event) t.clone();
        assertNotSame(t, copy);
        assertEquals("set_times", copy.getName());
        assertEquals(10.0, copy.getTimeStamp(), 0);
    }
}
