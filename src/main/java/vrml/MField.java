/*
 * Base for multi-valued fields that either hold a local array or read from a bound native field.
 * The array is attached through setValueReference, and its element type and the number of entries
 * per element come from the constructor. _getSize counts elements from the local array when one is
 * set, and otherwise asks VsApi.
 */
package vrml;

import sony.vscp.VsApi;

public abstract class MField extends Field {

    private Object m_Value;
    /**
     * One of Type's Float_t through Object_t codes; any other code is treated as an Object array.
     */
    private int m_arrayType;
    private int m_elementCount;

    public MField() {
    }

    public MField(int arrayType, int elementCount) {
        m_arrayType = arrayType;
        m_elementCount = elementCount;
    }

    /**
     * Divides the array length by the entries per element; for example, a float[] of 9 with
     * m_elementCount 3 gives 3. m_elementCount must be nonzero once an array is set.
     */
    private int __getSize() {
        int fieldSize = 0;
        if (null != m_Value) {
            switch (m_arrayType) {
                case Type.Int_t: {
                    fieldSize = ((int[]) m_Value).length / m_elementCount;
                    break;
                }
                case Type.String_t: {
                    fieldSize = ((String[]) m_Value).length / m_elementCount;
                    break;
                }
                case Type.Long_t: {
                    fieldSize = ((long[]) m_Value).length / m_elementCount;
                    break;
                }
                case Type.Float_t: {
                    fieldSize = ((float[]) m_Value).length / m_elementCount;
                    break;
                }
                case Type.Double_t: {
                    fieldSize = ((double[]) m_Value).length / m_elementCount;
                    break;
                }
                default: {
                    fieldSize = ((Object[]) m_Value).length / m_elementCount;
                }
            }
        }
        return fieldSize;
    }

    public abstract int getSize();

    public int _getSize() {
        if (null != m_Value) {
            return __getSize();
        }
        return VsApi.getFieldSize(super.getCpSgField(), super.getPurpose());
    }

    public abstract void clear();

    public void _clear() {
        System.out.println("MField.clear() not implemented");
    }

    public abstract void delete(int index);

    public void _delete(int index) {
        System.out.println("MField.delete() not implemented");
    }

    /**
     * Stores the reference without copying, so later changes to the array's contents show in the
     * size.
     */
    protected void setValueReference(Object value) {
        m_Value = value;
    }
}
