/*
 * Checked exception for VRML syntax errors; callers must catch or declare it.
 */
package vrml;

public class InvalidVRMLSyntaxException extends Exception {

    public InvalidVRMLSyntaxException() {
    }

    public InvalidVRMLSyntaxException(String s) {
        super(s);
    }

    /**
     * Returns the constructor message unchanged, or null after the no-argument constructor.
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
