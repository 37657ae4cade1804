package util;

/**
 * Joins of texts: ids, host prefixes and image urls.
 */
public final class HashCodeUtils {

    private HashCodeUtils() {
    }

    /** The two texts one after the other. */
    public static String combine(String first, String second) {
        return first + second;
    }

    /** The two texts one after the other; a null second text is written as "null". */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** The url of a picture below the base url, or null when there is no picture. */
    public static String buildPictureUrl(String baseUrl, String picture) {
        return picture == null ? null : baseUrl + picture;
    }
}
