package dates;

/**
 * The ISO-8601 date forms cast media metadata uses.
 */
public final class DateFormats {
    /** A date with its time and zone, e.g. 20240131T201500+0100. */
    public static final String DEFAULT_PATTERN = "yyyyMMdd'T'HHmmssZ";

    /** Ways of writing the UTC zone; the first, "Z", replaces "+0000". */
    public static final String[] UTC_ALIASES = {"Z", "+hh", "+hhmm", "+hh:mm"};

    private DateFormats() {
    }
}
