/*
 * Follows one Script through its life cycle callbacks; a compiled subclass records each call in a
 * static log, which is read back by reflection.
 */
package vrml;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import host.ScriptHost;
import sony.vscp.VsApi;
import vrml.node.Script;

public class ScriptLifeCycleTest {

    @Test
    public void queuedEventsRunAsOneBatchInOrderAndEventsQueuedByAHandlerWaitForTheNext() throws Exception {
        int node = VsApi.createNode("Script");
        int in = VsApi.addField(node, "set_in", Type.SFFloat, Type.vsEventInField);
        Class<?> life = ScriptHost.load("Life",
                "public class Life extends Script {\n"
              + "  public static java.util.List<String> log = new java.util.ArrayList<>();\n"
              + "  public void initialize() { log.add(\"initialize\"); }\n"
              + "  public void processEvents(int count, Event[] events) { log.add(\"batch \" + count); super.processEvents(count, events); }\n"
              + "  public void processEvent(Event e) { log.add(e.getName()); if (e.getName().equals(\"a\")) __add_evqueue(\"c\", 0, 3); }\n"
              + "  public void eventsProcessed() { log.add(\"processed\"); }\n"
              + "  public void shutdown() { log.add(\"shutdown\"); }\n"
              + "}\n");
        Script script = ScriptHost.start(life, node);
        // The two events queued before the first pass are handled as one batch of 2, in queue
        // order. The handler for a queues c during that pass, and c runs only in the second pass,
        // as a batch of 1. The third pass finds an empty queue and logs nothing, not even
        // eventsProcessed.
        script.__add_evqueue("a", in, 1);
        script.__add_evqueue("b", in, 2);
        script.__do_ev_proc();
        script.__do_ev_proc();
        script.__do_ev_proc();
        script.shutdown();
        assertEquals(List.of("initialize", "batch 2", "a", "b", "processed", "batch 1", "c", "processed", "shutdown"),
                life.getField("log").get(null));
    }
}
