package util;

import java.util.Locale;

/**
 * Reads and writes the HH:MM:SS.mmm times of ad descriptions and their tracking URLs.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * Milliseconds of a "HH:MM:SS" or "HH:MM:SS.mmm" time, e.g. "00:01:30.500" gives 90500.
     * A null or malformed time gives defaultValue.
     */
    public static long parseTime(long defaultValue, String time) {
        if (time == null) {
            return defaultValue;
        }
        String[] parts = time.trim().split(":");
        if (parts.length != 3) {
            return defaultValue;
        }
        try {
            long hours = Long.parseLong(parts[0]);
            long minutes = Long.parseLong(parts[1]);
            double seconds = Double.parseDouble(parts[2]);
            return (hours * 3600 + minutes * 60) * 1000 + Math.round(seconds * 1000);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A time in milliseconds as "HH:MM:SS.mmm", e.g. 90500 gives "00:01:30.500". */
    public static String format(long timeMs) {
        long hours = timeMs / 3600000;
        long minutes = (timeMs / 60000) % 60;
        long seconds = (timeMs / 1000) % 60;
        long millis = timeMs % 1000;
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", hours, minutes, seconds, millis);
    }
}
