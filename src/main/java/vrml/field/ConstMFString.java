package vrml.field;

import vrml.ConstMField;
import vrml.Type;

/**
 * A read-only MFString, backed either by a local MFString or by the bound scene-graph field.
 */
public class ConstMFString extends ConstMField {

    private MFString m_string;

    @Override
    public Object _clone(Object o) {
        // The shallow clone shares m_string.
        return o;
    }

    public ConstMFString() {
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Constructor
     *
     * @param numStrings
     * @param values
     */
    public ConstMFString(int numStrings, String[] values) {
        m_string = new MFString(numStrings, values);
    }

    /**
     * Constructor
     *
     * @param values
     */
    public ConstMFString(String[] values) {
        m_string = new MFString(values);
    }

    /**
     * Fills the values array with the values from field.
     *
     * @param values The String array to put the values in
     */
    public void getValue(String[] values) {
        if (null != m_string) {
            m_string.getValue(values);
        } else {
            // The array must hold at least getSize() strings.
            getValueObj(Type.MFString, values, true);
        }
    }

    /**
     * Returns the element at the index, from the value that getValue reads. An index outside
     * 0..getSize()-1 throws ArrayIndexOutOfBoundsException.
     */
    public String get1Value(int index) {
        String[] values = new String[getSize()];
        getValue(values);
        return values[index];
    }

    /**
     * Returns the number of strings in the MFString.
     *
     * @return The number of strings in the MFString
     */
    @Override
    public int getSize() {
        return null != m_string ? m_string.getSize() : _getSize();
    }
}
