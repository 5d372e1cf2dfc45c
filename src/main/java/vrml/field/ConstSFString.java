package vrml.field;

import vrml.ConstField;

/**
 * A read-only SFString. The result may be null.
 */
public class ConstSFString extends ConstField {

    private SFString m_string;

    @Override
    public Object _clone(Object o) {
        return o;
    }

    public ConstSFString() {
    }

    public ConstSFString(String str) {
        m_string = new SFString(str);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Returns the String stored by this object.
     *
     * @return The String stored by this object
     */
    public String getValue() {
        String ret = null;
        if (null != m_string) {
            ret = m_string.getValue();
        } else {
            // Used only when there is no local string, so a local null string is returned as null
            // and is not looked up.
            ret = getValueString();
        }
        return ret;
    }

}
