/*
 * Read-only 32-bit integer field that returns a constructor value when one was given, and
 * otherwise reads the native field.
 */
package vrml.field;

import vrml.ConstField;
import vrml.Type;

public class ConstSFInt32 extends ConstField {

    private SFInt32 m_int32;

    @Override
    public Object _clone(Object o) {
        return o;
    }

    public ConstSFInt32() {

    }

    public ConstSFInt32(int value) {
        m_int32 = new SFInt32(value);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public int getValue() {
        if (null != m_int32) {
            return m_int32.getValue();
        }
        // The native double is cast to int, which drops any fraction toward zero.
        return (int) getValue(Type.SFInt32);
    }

}
