package vrml.field;

import vrml.ConstMField;
import vrml.Type;

/**
 * A read-only MFVec2f. Each vector is 2 floats.
 */
public class ConstMFVec2f extends ConstMField {

    private MFVec2f m_vec2f;

    @Override
    public Object _clone(Object o) {
        // The shallow clone shares m_vec2f.
        return o;
    }

    public ConstMFVec2f() {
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
    public ConstMFVec2f(float[][] vecs) {
        m_vec2f = new MFVec2f(vecs);
    }

    /**
     * Constructor
     *
     * @param count
     * @param values
     */
    public ConstMFVec2f(int count,
            float[] values) {
        m_vec2f = new MFVec2f(count, values);
    }

    /**
     * Constructor
     *
     * @param values
     */
    public ConstMFVec2f(float[] values) {
        m_vec2f = new MFVec2f(values);
    }

    /**
     * Fills the result array with the values of the MFVec2f field.
     *
     * @param result
     */
    public void getValue(float[][] result) {
        if (null != m_vec2f) {
            m_vec2f.getValue(result);
        } else {
            // true selects the two-dimensional form, one float[2] per vector.
            getValueObj(Type.MFVec2f, result, true);
        }
    }

    /**
     * Fills the result array with the values of the MFVec2f field.
     *
     * @param result Receives the field value
     */
    public void getValue(float[] result) {
        if (null != m_vec2f) {
            m_vec2f.getValue(result);
        } else {
            // false selects the flat form. For three vectors the array needs at least 6 floats.
            getValueObj(Type.MFVec2f, result, false);
        }
    }

    /**
     * Copies the element at the index, from the value that getValue reads. An index outside
     * 0..getSize()-1 throws ArrayIndexOutOfBoundsException.
     */
    public void get1Value(int index, float[] result) {
        float[][] values = new float[getSize()][2];
        getValue(values);
        System.arraycopy(values[index], 0, result, 0, 2);
    }

    public void get1Value(int index, SFVec2f result) {
        float[] value = new float[2];
        get1Value(index, value);
        result.setValue(value);
    }

    /**
     * Returns the number of vectors in the MFVec2f value.
     *
     * @return The number of vectors in the MFVec2f value
     */
    @Override
    public int getSize() {
        return null != m_vec2f ? m_vec2f.getSize() : _getSize();
    }
}
