package app.cast.internal;

import java.util.Collection;
import java.util.Random;

/**
 * Small helpers shared by the cast channel classes.
 */
public final class CastUtils {
    /** Seeds the first request id of each media client. */
    public static final Random random = new Random();

    private CastUtils() {
    }

    /** True when both are null or equal. */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Copies the ids in iteration order; an empty collection gives an empty array. */
    public static int[] toIntArray(Collection<Integer> values) {
        int[] result = new int[values.size()];
        int i = 0;
        for (Integer value : values) {
            result[i++] = value;
        }
        return result;
    }

    /** The receiver takes times in seconds: 12500 ms is sent as 12.5. */
    public static double formatTime(long timeMs) {
        return timeMs / 1000.0;
    }
}
