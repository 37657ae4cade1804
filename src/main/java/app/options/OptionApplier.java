package app.options;

/**
 * Returns a new OptionSet with an option added; the set it started from is left unchanged.
 */
public interface OptionApplier {
    OptionSet applyOption(Option option);
}
