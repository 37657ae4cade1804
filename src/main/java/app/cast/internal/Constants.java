package app.cast.internal;

import java.util.regex.Pattern;

/**
 * Constants of the cast channels.
 */
public final class Constants {
    /** A valid message namespace, e.g. "urn:x-cast:com.google.cast.media". */
    public static final Pattern PATTERN = Pattern.compile("urn:x-cast:[-A-Za-z0-9_]+(\\.[-A-Za-z0-9_]+)*");

    private Constants() {
    }
}
