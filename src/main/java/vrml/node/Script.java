/*
 * Runs a script's events in batches. __add_evqueue wraps each incoming event and appends it to a
 * queue. __do_ev_proc takes a snapshot of the queue, empties it, then passes the snapshot to
 * processEvents and calls eventsProcessed. Subclasses override the empty hooks: initialize,
 * processEvent, eventsProcessed and shutdown. They read their own fields and events through the
 * protected getters.
 */
package vrml.node;

import java.util.Vector;

import vrml.BaseNode;
import vrml.Event;
import vrml.Field;
import vrml.Type;

public abstract class Script extends BaseNode {

    /**
     * Holds pending events in arrival order until __do_ev_proc drains it. The Vector starts with
     * room for 10 and grows by 2.
     */
    private Vector m_eventQueue = new Vector(10, 2);
    private int eventNum;
    
    public Script( ) {
    }
    
    public String toString( ) {
        return super.toString( );
    }
    
    /**
     * An event whose initEvent throws is logged and never queued.
     */
    public void __add_evqueue(String eventName, int pCpSgField, double timeStamp) {
        try {
            Event event = new Event();
            
            event.initEvent(eventName, pCpSgField, timeStamp, this);
            m_eventQueue.addElement(event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void __clear_ev_proc() {
        m_eventQueue.removeAllElements();
    }
    
    public void initialize( ) { }
    
    public void processEvents(int count, Event events[]) {
        for (int i = 0; i < count; i++)
        processEvent(events[i]);
    }
    
    public void processEvent(Event event) {
    }
    
    protected final Field getField(String name) {
        return super.getFieldOfNode(name, Type.vsField, false);
    }
    
    protected final Field getEventOut(String name) {
        return super.getFieldOfNode(name, Type.vsEventOutField, false);
    }
    
    protected final Field getEventIn(String name) {
        return super.getFieldOfNode(name, Type.vsEventInField, false);
    }
    
    public void eventsProcessed() {
    }
    
    public void shutdown() {
    }
    
    public void initBaseNode(int cpSgNode, String nodeName) {
        super.initBaseNode(cpSgNode, this, nodeName);
    }
    
    /**
     * With three events queued, this builds an array of three, empties the queue, calls
     * processEvents(3, array) and then calls eventsProcessed once.
     */
    public void __do_ev_proc() {
        try {
            int     event_num;
            Event   event[];
            
            event_num = m_eventQueue.size();
            
            if (event_num > 0) {
                event = new Event[event_num];
                
                for (int i = 0; i < event_num; i++) {
                   event[i] = (Event)m_eventQueue.elementAt(i);
                }
            }
            else {
                event = null;
            }
        
            // The queue is emptied before dispatch. Events queued while processEvents runs
            // therefore stay for the next call rather than being dropped.
            __clear_ev_proc();
        
            // With nothing queued, neither hook runs, so eventsProcessed fires only after a batch
            // that held at least one event.
            if (event_num <= 0) return;
        
            processEvents(event_num, event);
            eventsProcessed();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
