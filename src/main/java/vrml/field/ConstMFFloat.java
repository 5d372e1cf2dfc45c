package vrml.field;

import vrml.ConstMField;
import vrml.Type;

/**
 * A read-only MFFloat. A local copy is used when one was given, otherwise the bound field is read.
 */
public class ConstMFFloat extends ConstMField {

    private MFFloat m_float;

    @Override
    public Object _clone(Object o) {
        // The shallow clone shares m_float.
        return o;
    }

    public ConstMFFloat() {
    }

    public ConstMFFloat(int numFloats, float[] floats) {
        m_float = new MFFloat(numFloats, floats);
    }

    public ConstMFFloat(float[] floats) {
        m_float = new MFFloat(floats);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Fills the argument array with values from field.
     *
     * @param floats Receives a copy of the MFFloat array
     */
    public void getValue(float[] floats) {
        if (null != m_float) {
            m_float.getValue(floats);
        } else {
            // The argument is passed as true even though the array is flat, unlike the flat
            // getValue of the other MF classes.
            getValueObj(Type.MFFloat, floats, true);
        }
    }

    /**
     * Returns the element at the index, from the value that getValue reads. An index outside
     * 0..getSize()-1 throws ArrayIndexOutOfBoundsException.
     */
    public float get1Value(int index) {
        float[] values = new float[getSize()];
        getValue(values);
        return values[index];
    }

    /**
     * Returns the number of floats in the MFFloat value.
     *
     * @return The number of floats in the MFFloat value
     */
    @Override
    public int getSize() {
        return null != m_float ? m_float.getSize() : _getSize();
    }
}
