/*
 * Immutable signed span of time held as whole seconds in a plus a nano-of-second in b, which the
 * factories keep in 0..999,999,999. Negative spans therefore carry a negative second count with a
 * positive fraction. Each factory goes through q, which returns the shared zero instance c when
 * both parts are zero. Conversions that scale seconds use exact arithmetic and throw
 * ArithmeticException on long overflow.
 */
package j$.time;

import j$.time.temporal.ChronoField;
import j$.time.temporal.ChronoUnit;
import j$.time.temporal.Temporal;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.regex.Pattern;

public final class Duration implements Comparable<Duration>, Serializable {
    public static final Duration c = new Duration(0L, 0);
    private final long a;
    private final int b;

    static {
        BigInteger.valueOf(1000000000L);
        Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)D)?(T(?:([-+]?[0-9]+)H)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)(?:[.,]([0-9]{0,9}))?S)?)?", 2);
    }

    private Duration(long seconds, int nanos) {
        this.a = seconds;
        this.b = nanos;
    }

    /**
     * floorDiv carries whole seconds and floorMod leaves 0..999,999,999, e.g. (5, -1) becomes 4 s
     * + 999,999,999 ns and (5, 2,500,000,000) becomes 7 s + 500,000,000 ns; the carry throws on
     * overflow.
     */
    public static Duration B(long seconds, long nanoAdjustment) {
        return Duration.q(Math.addExact(seconds, Math.floorDiv(nanoAdjustment, 1000000000L)), ((int)Math.floorMod(nanoAdjustment, 1000000000L)));
    }

    /**
     * Tries an exact nanosecond difference first; spans beyond about 292 years, or temporals
     * without nanosecond support, fall back to seconds plus a nano-of-second difference.
     */
    public static Duration between(Temporal startInclusive, Temporal endExclusive) {
        try {
            return Duration.v(startInclusive.until(endExclusive, ChronoUnit.NANOS));
        }
        catch(DateTimeException | ArithmeticException ex) {
            long seconds = startInclusive.until(endExclusive, ChronoUnit.SECONDS);
            long nanos = 0L;
            try {
                ChronoField nanoField = ChronoField.NANO_OF_SECOND;
                nanos = endExclusive.m(nanoField) - startInclusive.m(nanoField);
                // The truncated SECONDS difference is one short when the nano difference has the
                // opposite sign: 10.2 s to 12.1 s gives 1 and -100,000,000, bumped to 2, and B
                // yields 1.9 s.
                if(seconds > 0L && nanos < 0L) {
                    ++seconds;
                }
                else if(seconds < 0L && nanos > 0L) {
                    --seconds;
                }
            }
            catch(DateTimeException ignored) {
            }
            // If either temporal lacks nano-of-second, nanos stays 0 and the result is whole
            // seconds only.
            return Duration.B(seconds, nanos);
        }
    }

    public static Duration ofDays(long days) {
        // The product is formed with multiplyExact, so an out-of-range count throws instead of
        // wrapping.
        return Duration.q(Math.multiplyExact(days, 86400L), 0);
    }

    public static Duration ofHours(long hours) {
        return Duration.q(Math.multiplyExact(hours, 3600L), 0);
    }

    public static Duration ofMinutes(long minutes) {
        return Duration.q(Math.multiplyExact(minutes, 60L), 0);
    }

    private static Duration q(long seconds, int nanos) {
        // OR-ing the two parts is zero only when both are zero, so zero reuses c instead of
        // allocating.
        if((((long)nanos) | seconds) == 0L) {
            return Duration.c;
        }
        return new Duration(seconds, nanos);
    }

    public static Duration v(long nanos) {
        long seconds = nanos / 1000000000L;
        int nanoOfSecond = (int)(nanos % 1000000000L);
        // Java's % keeps the dividend's sign, so -1 ns gives 0 s and -1, corrected to -1 s +
        // 999,999,999 ns.
        if(((long)nanoOfSecond) < 0L) {
            nanoOfSecond = (int)(((long)nanoOfSecond) + 1000000000L);
            --seconds;
        }
        return Duration.q(seconds, nanoOfSecond);
    }

    public static Duration y(long seconds) {
        return Duration.q(seconds, 0);
    }

    public final long D() {
        long secondsAsNanos = Math.multiplyExact(this.a, 1000000000L);
        return Math.addExact(secondsAsNanos, ((long)this.b));
    }

    @Override
    public int compareTo(Duration other) {
        int result = Long.compare(this.a, other.a);
        if(result != 0) {
            return result;
        }
        // The nano difference cannot overflow, since both lie in 0..999,999,999.
        return this.b - other.b;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        return other instanceof Duration && this.a == ((Duration)other).a && this.b == ((Duration)other).b;
    }

    public long getSeconds() {
        return this.a;
    }

    @Override
    public final int hashCode() {
        long seconds = this.a;
        return this.b * 51 + (int)(seconds ^ seconds >>> 0x20);
    }

    public long toDays() {
        // Only whole seconds are used, divided toward zero, so -90 s gives -1 minute.
        return this.a / 86400L;
    }

    public long toHours() {
        return this.a / 3600L;
    }

    public long toMillis() {
        // Nanos are truncated to milliseconds, so 1 s + 999,999 ns gives 1000.
        long secondsAsMillis = Math.multiplyExact(this.a, 1000L);
        return Math.addExact(secondsAsMillis, ((long)(this.b / 1000000)));
    }

    public long toMinutes() {
        return this.a / 60L;
    }

    @Override
    public final String toString() {
        long fraction;
        if(this == Duration.c) {
            return "PT0S";
        }
        // Each part takes the sign of a, so -3,661 s prints PT-1H-1M-1S.
        long hours = this.a / 3600L;
        int minutes = (int)(this.a % 3600L / 60L);
        int seconds = (int)(this.a % 60L);
        StringBuilder builder = new StringBuilder(24);
        builder.append("PT");
        if(hours != 0L) {
            builder.append(hours);
            builder.append('H');
        }
        if(minutes != 0) {
            builder.append(((long)minutes));
            builder.append('M');
        }
        if(seconds != 0 || this.b != 0 || builder.length() <= 2) {
            // A negative second count with a fraction prints one second nearer zero: -1 s +
            // 500,000,000 ns prints -0.5.
            if(seconds < 0 && this.b > 0) {
                if(seconds == -1) {
                    builder.append("-0");
                }
                else {
                    builder.append(((long)(seconds + 1)));
                }
            }
            else {
                builder.append(((long)seconds));
            }
            if(this.b > 0) {
                int pointPosition = builder.length();
                // The added billion gives ten digits whose leading 1 marks the point, e.g. b =
                // 5,000,000 gives 1005000000, trimmed to .005.
                if(seconds < 0) {
                    fraction = 2000000000L - ((long)this.b);
                }
                else {
                    fraction = 1000000000L + ((long)this.b);
                }
                builder.append(fraction);
                // Drop trailing zeros of the fraction
                while(true) {
                    if(builder.charAt(builder.length() - 1) != 48) {
                        break;
                    }
                    builder.setLength(builder.length() - 1);
                }
                builder.setCharAt(pointPosition, '.');
            }
            builder.append('S');
        }
        return builder.toString();
    }
}
