/*
 * Read-only float field that returns a constructor value when one was given, and otherwise reads
 * the native field.
 */
package vrml.field;

import vrml.ConstField;
import vrml.Type;

public class ConstSFFloat extends ConstField {

    private SFFloat m_float;

    @Override
    public Object _clone(Object o) {
        return o;
    }

    public ConstSFFloat() {
    }

    public ConstSFFloat(float value) {
        m_float = new SFFloat(value);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public float getValue() {
        if (null == m_float) {
            // The native read returns a double, which is narrowed to float here.
            return (float) getValue(Type.SFFloat);
        }
        return m_float.getValue();
    }

}
