package vrml;

/**
 * Unchecked; carries the name of the field that was asked for.
 */
public class InvalidFieldException extends IllegalArgumentException {

    public InvalidFieldException() {
    }

    /**
     * s is the field name. The no-argument form leaves the message null.
     */
    public InvalidFieldException(String s) {
        super(s);
    }

}
