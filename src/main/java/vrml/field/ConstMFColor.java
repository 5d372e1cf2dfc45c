package vrml.field;

import vrml.ConstMField;
import vrml.Type;

/**
 * A read-only MFColor. It either wraps a local MFColor, when built from values, or reads from the
 * bound scene-graph field, when default-constructed.
 */
public class ConstMFColor extends ConstMField {

    private MFColor m_colors;

    @Override
    public Object _clone(Object o) {
        // Returns the shallow copy unchanged, so a clone shares m_colors with the original.
        return o;
    }

    public ConstMFColor() {
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Constructor
     *
     * @param colors Array of colors
     */
    public ConstMFColor(float[][] colors) {
        m_colors = new MFColor(colors);
    }

    /**
     * Constructor
     *
     * @param colors Array of colors
     */
    public ConstMFColor(float[] colors) {
        m_colors = new MFColor(colors);
    }

    /**
     * Constructor
     *
     * @param numColors
     * @param colors
     */
    public ConstMFColor(int numColors, float[] colors) {
        m_colors = new MFColor(numColors, colors);
    }

    /**
     * Fills the argument array with values from field.
     *
     * @param colors [r,g,b]
     */
    public void getValue(float[][] colors) {
        if (null != m_colors) {
            m_colors.getValue(colors);
        } else {
            // true selects the two-dimensional form, one float[3] per color.
            getValueObj(Type.MFColor, colors, true);
        }
    }

    /**
     * Fills the argument array with values from field.
     *
     * @param colors Array containing r,g,b,r,g,b,...
     */
    public void getValue(float[] colors) {
        if (null != m_colors) {
            m_colors.getValue(colors);
        } else {
            // false selects the flat form. For two colors the array needs at least 6 floats.
            getValueObj(Type.MFColor, colors, false);
        }
    }

    /**
     * Copies the element at the index, from the value that getValue reads. An index outside
     * 0..getSize()-1 throws ArrayIndexOutOfBoundsException.
     */
    public void get1Value(int index, float[] result) {
        float[][] values = new float[getSize()][3];
        getValue(values);
        System.arraycopy(values[index], 0, result, 0, 3);
    }

    public void get1Value(int index, SFColor result) {
        float[] value = new float[3];
        get1Value(index, value);
        result.setValue(value);
    }

    /**
     * Returns the number of colors in the field.
     *
     * @return The MFColor size
     */
    @Override
    public int getSize() {
        return null != m_colors ? m_colors.getSize() : _getSize();
    }
}
