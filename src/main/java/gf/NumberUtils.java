package gf;

/**
 * Parses decimal integers from attribute text; null or non-numeric text gives the fallback.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** The integer value of text, or defaultValue when text is null or not an integer. */
    public static int parseIntOrDefault(int defaultValue, String text) {
        Integer value = parseIntegerOrNull(text);
        return value != null ? value : defaultValue;
    }

    /** The integer value of text, or null when text is null or not an integer. */
    public static Integer parseIntegerOrNull(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
