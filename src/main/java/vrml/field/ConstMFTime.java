package vrml.field;

import vrml.ConstMField;
import vrml.Type;

/**
 * A read-only MFTime of double values, backed either by a local MFTime or by the bound field.
 */
public class ConstMFTime extends ConstMField {

    private MFTime m_times;

    @Override
    public Object _clone(Object o) {
        // The shallow clone shares m_times.
        return o;
    }

    public ConstMFTime() {
    }

    /**
     * Constructor
     *
     * @param numTimes
     * @param times
     */
    public ConstMFTime(int numTimes, double[] times) {
        m_times = new MFTime(numTimes, times);
    }

    /**
     * Constructor
     *
     * @param times
     */
    public ConstMFTime(double[] times) {
        m_times = new MFTime(times);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Fills the results array with the time values.
     *
     * @param times The array that will be filled with the time values from
     * field
     */
    public void getValue(double[] times) {
        if (null != m_times) {
            m_times.getValue(times);
        } else {
            // The array must hold at least getSize() doubles.
            getValueObj(Type.MFTime, times, true);
        }
    }

    /**
     * Returns the element at the index, from the value that getValue reads. An index outside
     * 0..getSize()-1 throws ArrayIndexOutOfBoundsException.
     */
    public double get1Value(int index) {
        double[] values = new double[getSize()];
        getValue(values);
        return values[index];
    }

    /**
     * Returns the number of numbers in the MFTime value.
     *
     * @return The number of numbers in the MFTime value
     */
    @Override
    public int getSize() {
        return null != m_times ? m_times.getSize() : _getSize();
    }
}
