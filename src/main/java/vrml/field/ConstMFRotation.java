package vrml.field;

import vrml.ConstMField;
import vrml.Type;

/**
 * A read-only MFRotation. Each rotation is 4 floats: an axis x, y, z and an angle.
 */
public class ConstMFRotation extends ConstMField {

    private MFRotation m_rotation;

    @Override
    public Object _clone(Object o) {
        // The shallow clone shares m_rotation with the original.
        return o;
    }

    public ConstMFRotation() {
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Constructor
     *
     * @param rotations Array of rotations
     */
    public ConstMFRotation(float[][] rotations) {
        m_rotation = new MFRotation(rotations);
    }

    /**
     * Constructor
     *
     * @param rotations Array of rotations
     */
    public ConstMFRotation(float[] rotations) {
        m_rotation = new MFRotation(rotations);
    }

    /**
     * Constructor
     *
     * @param numRotations
     * @param rotations
     */
    public ConstMFRotation(int numRotations, float[] rotations) {
        m_rotation = new MFRotation(numRotations, rotations);
    }

    /**
     * Fills the result array with the values of the MFRotation field.
     *
     * @param result [x,y,z,theta]
     */
    public void getValue(float[][] result) {
        if (null != m_rotation) {
            m_rotation.getValue(result);
        } else {
            // true selects the two-dimensional form, one float[4] per rotation.
            getValueObj(Type.MFRotation, result, true);
        }
    }

    /**
     * Fills the result array with the values of the MFRotation field.
     *
     * @param result Array containing [x,y,z,theta,x,y,z,theta,...]
     */
    public void getValue(float[] result) {
        if (null != m_rotation) {
            m_rotation.getValue(result);
        } else {
            // false selects the flat form. For three rotations the array needs at least 12 floats.
            getValueObj(Type.MFRotation, result, false);
        }
    }

    /**
     * Copies the element at the index, from the value that getValue reads. An index outside
     * 0..getSize()-1 throws ArrayIndexOutOfBoundsException.
     */
    public void get1Value(int index, float[] result) {
        float[][] values = new float[getSize()][4];
        getValue(values);
        System.arraycopy(values[index], 0, result, 0, 4);
    }

    public void get1Value(int index, SFRotation result) {
        float[] value = new float[4];
        get1Value(index, value);
        result.setValue(value);
    }

    /**
     * Returns the number of Rotations in the field.
     *
     * @return The MFRotation size
     */
    @Override
    public int getSize() {
        return null != m_rotation ? m_rotation.getSize() : _getSize();
    }

}
