/*
 * Unchecked IllegalArgumentException subtype, with an optional message, for navigation-type
 * errors.
 */
package vrml;

public class InvalidNavigationTypeException extends IllegalArgumentException {

    public InvalidNavigationTypeException() {
    }

    public InvalidNavigationTypeException(String s) {
        super(s);
    }

}
