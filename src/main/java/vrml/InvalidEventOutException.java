package vrml;

/**
 * Unchecked; carries the name of the field that was asked for.
 */
public class InvalidEventOutException extends IllegalArgumentException {

    public InvalidEventOutException() {
    }

    /**
     * s is the field name. The no-argument form leaves the message null.
     */
    public InvalidEventOutException(String s) {
        super(s);
    }

}
