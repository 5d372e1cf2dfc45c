package vrml.field;

import vrml.ConstField;
import vrml.Type;

/**
 * A read-only SFVec3f. The shared buff makes the component getters unsafe for concurrent use.
 */
public class ConstSFVec3f extends ConstField {

    private SFVec3f m_vec3f;
    private float[] buff = new float[3];

    @Override
    public Object _clone(Object o) {
        // The clone shares buff with the original.
        return o;
    }

    public ConstSFVec3f() {
    }

    public ConstSFVec3f(float x, float y, float z) {
        m_vec3f = new SFVec3f(x, y, z);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Fills "vector3f" with a copy of the vector values stored in this object.
     *
     * @param vector3f
     */
    public void getValue(float[] vector3f) {
        if (null != m_vec3f) {
            m_vec3f.getValue(vector3f);
        } else {
            // The array must hold at least 3 floats.
            getValueObj(Type.SFVec3f, vector3f, false);
        }
    }

    /**
     * Returns one of the components values.
     *
     *
     * @return x-value.
     */
    public float getX() {
        // Each getter refetches all three components to return one.
        getValue(buff);
        return buff[0];
    }

    /**
     * Returns one of the components values.
     *
     *
     * @return y-value.
     */
    public float getY() {
        getValue(buff);
        return buff[1];
    }

    /**
     * Returns one of the components values.
     *
     *
     * @return z-value.
     */
    public float getZ() {
        getValue(buff);
        return buff[2];
    }
}
