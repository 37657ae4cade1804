package formatting;

/**
 * Indents nested values in the toString() output of the ad description classes.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    /**
     * The value's text with a tab after every line break, so it nests one level under the line
     * it is appended to. A null value gives "null".
     */
    public static String indent(Object value) {
        return String.valueOf(value).replace("\n", "\n\t");
    }

    /** Same as {@link #indent(Object)}. */
    public static String format(Object value) {
        return indent(value);
    }
}
