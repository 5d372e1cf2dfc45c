package vrml.field;

import vrml.ConstField;
import vrml.Type;

/**
 * A read-only SFColor. buff is reused by the component getters, so instances are not safe for
 * concurrent reads.
 */
public class ConstSFColor extends ConstField {

    private SFColor m_color;
    private float[] buff = new float[3];

    @Override
    public Object _clone(Object o) {
        // The clone shares buff and m_color with the original.
        return o;
    }

    public ConstSFColor() {
    }

    public ConstSFColor(float r, float g, float b) {
        m_color = new SFColor(r, g, b);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Writes the color values into the result array
     *
     * @param result Should have at least 3 elements to hold r,g,b
     */
    public void getValue(float[] result) {
        if (null == m_color) {
            getValueObj(Type.SFColor, result, false);
        } else {
            m_color.getValue(result);
        }
    }

    /**
     * Returns the red component of the color.
     *
     * @return The red component of the color
     */
    public float getRed() {
        // Each component getter refetches all three values. Reading red, green and blue takes
        // three full reads.
        getValue(buff);
        return buff[0];
    }

    /**
     * Returns the green component of the color
     *
     * @return The green component of the color
     */
    public float getGreen() {
        getValue(buff);
        return buff[1];
    }

    /**
     * Returns the blue component of the color
     *
     * @return The blue component of the color
     */
    public float getBlue() {
        getValue(buff);
        return buff[2];
    }
}
