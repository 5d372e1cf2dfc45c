package vrml.field;

import vrml.ConstMField;
import vrml.Type;

/**
 * A read-only MFVec3f. Each vector is 3 floats.
 */
public class ConstMFVec3f extends ConstMField {

    private MFVec3f m_vec3f;

    @Override
    public Object _clone(Object o) {
        // The shallow clone shares m_vec3f.
        return o;
    }

    public ConstMFVec3f() {
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Constructor
     *
     * @param vecs Array of vectors
     */
    public ConstMFVec3f(float[][] vecs) {
        m_vec3f = new MFVec3f(vecs);
    }

    /**
     * Constructor
     *
     * @param values Array of XYZ coordinates
     */
    public ConstMFVec3f(float[] values) {
        m_vec3f = new MFVec3f(values);
    }

    /**
     * Constructor
     *
     * @param count
     * @param values
     */
    public ConstMFVec3f(int count, float[] values) {
        m_vec3f = new MFVec3f(count, values);
    }

    /**
     * Fills the result array with the values of the MFVec3f field.
     *
     * @param values
     */
    public void getValue(float[][] values) {
        if (null != m_vec3f) {
            m_vec3f.getValue(values);
        } else {
            // true selects the two-dimensional form, one float[3] per vector.
            getValueObj(Type.MFVec3f, values, true);
        }
    }

    /**
     * Fills the result array with the values of the MFVec3f field.
     *
     * @param values
     */
    public void getValue(float[] values) {
        if (null != m_vec3f) {
            m_vec3f.getValue(values);
        } else {
            // false selects the flat form. For two vectors the array needs at least 6 floats.
            getValueObj(Type.MFVec3f, values, false);
        }
    }

    /**
     * Copies the element at the index, from the value that getValue reads. An index outside
     * 0..getSize()-1 throws ArrayIndexOutOfBoundsException.
     */
    public void get1Value(int index, float[] vector3f) {
        float[][] values = new float[getSize()][3];
        getValue(values);
        System.arraycopy(values[index], 0, vector3f, 0, 3);
    }

    public void get1Value(int index, SFVec3f values) {
        float[] value = new float[3];
        get1Value(index, value);
        values.setValue(value);
    }

    @Override
    public int getSize() {
        return null != m_vec3f ? m_vec3f.getSize() : _getSize();
    }
}
