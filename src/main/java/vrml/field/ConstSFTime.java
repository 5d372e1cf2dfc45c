/*
 * Read-only time field holding seconds. It returns a constructor value when one was given, and
 * otherwise reads the native field.
 */
package vrml.field;

import vrml.ConstField;
import vrml.Type;

public class ConstSFTime extends ConstField {

    private SFTime m_time;

    @Override
    public Object _clone(Object o) {
        return o;
    }

    public ConstSFTime() {
    }

    public ConstSFTime(double seconds) {
        m_time = new SFTime(seconds);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public double getValue() {
        if (null != m_time) {
            return m_time.getValue();
        }
        // The native double is returned as is, with no narrowing, unlike the float and int fields.
        return getValue(Type.SFTime);
    }
}
