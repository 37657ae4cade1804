package app.options;

/**
 * A value stored in an OptionSet under a name.
 */
public interface Option {
}
