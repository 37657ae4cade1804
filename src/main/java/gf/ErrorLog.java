package gf;

/**
 * The VAST version the ad parser accepts at the least; documents of an older version are
 * rejected.
 */
public final class ErrorLog {
    /** Dotted version number, compared part by part. */
    public final String version = "2.0";
}
