package app.util;

/**
 * String helpers.
 */
public final class Strings {
    private Strings() {
    }

    /** The parts written one after the other; a null part is written as "null". */
    public static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
