package app.util;

import android.net.Uri;

/**
 * Prepares web addresses for opening in a browser or web view.
 */
public final class UriUtils {
    private UriUtils() {
    }

    /** The address with "https://" in front when it has no scheme, e.g. "example.org/terms". */
    public static String toUri(String url) {
        String trimmed = url.trim();
        return Uri.parse(trimmed).getScheme() == null ? "https://" + trimmed : trimmed;
    }

    /** The host of the address, shown as the page title until the page has loaded; may be null. */
    public static String toTitle(String url) {
        return Uri.parse(toUri(url)).getHost();
    }
}
