/*
 * Read-only boolean field. A value given to the constructor is held in a local SFBool; otherwise
 * getValue reads the bound native field.
 */
package vrml.field;

import vrml.ConstField;

public class ConstSFBool extends ConstField {

    private SFBool bool;

    @Override
    public Object _clone(Object o) {
        return o;
    }

    public ConstSFBool() {
    }

    public ConstSFBool(boolean value) {
        bool = new SFBool(value);
    }

    public boolean getValue() {
        if (bool != null) {
            return bool.getValue();
        }
        return getValueBool();
    }

    @Override
    public String toString() {
        // Prints bool=null for a field built without a value.
        return super.toString() + "[bool=" + bool + "]";
    }
}
