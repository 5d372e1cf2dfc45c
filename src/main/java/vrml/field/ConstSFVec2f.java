package vrml.field;

import vrml.ConstField;
import vrml.Type;

/**
 * A read-only SFVec2f. The shared buff makes getX and getY unsafe for concurrent use.
 */
public class ConstSFVec2f extends ConstField {

    private SFVec2f m_vec2f;
    private float[] buff = new float[2];

    @Override
    public Object _clone(Object o) {
        // The clone shares buff with the original.
        return o;
    }

    public ConstSFVec2f() {
    }

    public ConstSFVec2f(float x, float y) {
        m_vec2f = new SFVec2f(x, y);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Fills "vector2f" with a copy of the vector values stored in this object.
     *
     * @param vector2f
     */
    public void getValue(float[] vector2f) {
        if (null != m_vec2f) {
            m_vec2f.getValue(vector2f);
        } else {
            // The array must hold at least 2 floats.
            getValueObj(Type.SFVec2f, vector2f, false);
        }
    }

    /**
     * Returns one of the components values.
     *
     * @return x-value.
     */
    public float getX() {
        // Refetches both components to return one.
        getValue(buff);
        return buff[0];
    }

    /**
     * Returns one of the components values.
     *
     * @return y-value.
     */
    public float getY() {
        getValue(buff);
        return buff[1];
    }
}
