/*
 * Read-only rotation field. A constructor given x, y, z and an angle holds them in a local
 * SFRotation; otherwise the bound native field is read.
 */
package vrml.field;

import vrml.ConstField;
import vrml.Type;

public class ConstSFRotation extends ConstField {

    private SFRotation m_rotation;

    @Override
    public Object _clone(Object o) {
        return o;
    }

    public ConstSFRotation() {
    }

    public ConstSFRotation(float x, float y, float z, float a) {
        m_rotation = new SFRotation(x, y, z, a);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Fills the argument array with values from field.
     *
     * @param rotationVector
     */
    public void getValue(float[] rotationVector) {
        // The local rotation takes precedence, so the native field is read only by objects built
        // with the no-argument constructor.
        if (null != m_rotation) {
            m_rotation.getValue(rotationVector);
        } else {
            // The caller's array is the destination in both branches; SFRotation is passed as the
            // type code with useData false.
            getValueObj(Type.SFRotation, rotationVector, false);
        }
    }

}
