package vrml.field;

import vrml.ConstMField;
import vrml.Type;

/**
 * A read-only MFInt32, backed either by a local MFInt32 or by the bound scene-graph field.
 */
public class ConstMFInt32 extends ConstMField {

    private MFInt32 m_int32;

    @Override
    public Object _clone(Object o) {
        // The shallow clone shares m_int32 with the original.
        return o;
    }

    public ConstMFInt32() {
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Constructor with an array of ints.
     *
     * @param numIntegers
     * @param integers
     */
    public ConstMFInt32(int numIntegers, int[] integers) {
        m_int32 = new MFInt32(numIntegers, integers);
    }

    /**
     * Constructor with an array of ints.
     *
     * @param integers
     */
    public ConstMFInt32(int[] integers) {
        m_int32 = new MFInt32(integers);
    }

    /**
     * Returns a copy of the integers in the MFInt32 value.
     *
     * @param integers Size should be at least the size of the MFInt32 vector
     */
    public void getValue(int[] integers) {
        if (null != m_int32) {
            m_int32.getValue(integers);
        } else {
            // The argument is passed as true for a flat int array. The array must hold at least
            // getSize() values.
            getValueObj(Type.MFInt32, integers, true);
        }
    }

    /**
     * Returns the element at the index, from the value that getValue reads. An index outside
     * 0..getSize()-1 throws ArrayIndexOutOfBoundsException.
     */
    public int get1Value(int index) {
        int[] values = new int[getSize()];
        getValue(values);
        return values[index];
    }

    /**
     * Returns the number of integers in the MFInt32 value.
     *
     * @return The number of integers in the MFInt32 value
     */
    @Override
    public int getSize() {
        return null != m_int32 ? m_int32.getSize() : _getSize();
    }
}
