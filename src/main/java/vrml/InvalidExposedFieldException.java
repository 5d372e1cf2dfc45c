package vrml;

/**
 * Unchecked; carries the name of the field that was asked for.
 */
public class InvalidExposedFieldException extends IllegalArgumentException {

    public InvalidExposedFieldException() {
    }

    /**
     * s is the field name. The no-argument form leaves the message null.
     */
    public InvalidExposedFieldException(String s) {
        super(s);
    }

}
