package vrml;

/**
 * Base of the read-only fields: they read through Field's protected getters and have no setters.
 */
public abstract class ConstField extends Field {
}
