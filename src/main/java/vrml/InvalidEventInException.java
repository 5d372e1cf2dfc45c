package vrml;

/**
 * Unchecked; carries the name of the field that was asked for.
 */
public class InvalidEventInException extends IllegalArgumentException {

    public InvalidEventInException() {
    }

    /**
     * s is the field name. The no-argument form leaves the message null.
     */
    public InvalidEventInException(String s) {
        super(s);
    }

}
