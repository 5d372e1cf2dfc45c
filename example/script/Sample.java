import vrml.Event;
import vrml.field.ConstSFFloat;
import vrml.field.SFFloat;
import vrml.node.Script;

/**
 * The sample world script: sends each value it gets, times its factor field, to value_changed.
 */
public class Sample extends Script {

    private float m_factor;
    private SFFloat m_valueChanged;

    public void initialize() {
        // Read once here, so later changes to the factor field are not seen.
        m_factor = ((SFFloat) getField("factor")).getValue();
        m_valueChanged = (SFFloat) getEventOut("value_changed");
    }

    public void processEvent(Event event) {
        // With factor 2, an event of 3 sends 6.
        m_valueChanged.setValue(((ConstSFFloat) event.getValue()).getValue() * m_factor);
    }
}
