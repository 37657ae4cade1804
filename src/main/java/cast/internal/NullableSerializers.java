package cast.internal;

import app.factory3.Clock;
import app.selrario.BooleanValue;
import app.selrario.CallableValue;
import app.selrario.ListValue;
import app.selrario.MapWrapper;
import app.selrario.NumberValue;
import app.selrario.SpecialValue;
import app.selrario.StringValue;
import app.selrario.Value;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;

/**
 * Shared helpers: the device clock, the application job,
 * system property reading, and the script value conversions (the script's number, string and
 * boolean rules).
 */
public final class NullableSerializers extends Clock {
    public static final NullableSerializers INSTANCE = new NullableSerializers();

    private static final CompletableJob jobHandle = SupervisorKt.SupervisorJob(null);

    private NullableSerializers() {
    }

    /**
     * The one supervisor job that the application-wide scopes are built on.
     */
    public static CompletableJob getJobHandle() {
        return jobHandle;
    }

    /**
     * Reads an int system property. Bit 4 of mask means minValue was left out (it is 1), bit 8
     * that maxValue was (it is Integer.MAX_VALUE). A missing property gives defaultValue; one
     * that is not a number or is out of range throws.
     */
    public static int systemProp(String name, int defaultValue, int minValue, int maxValue, int mask) {
        int min = (mask & 4) != 0 ? 1 : minValue;
        int max = (mask & 8) != 0 ? Integer.MAX_VALUE : maxValue;
        String text;
        try {
            text = System.getProperty(name);
        } catch (SecurityException e) {
            text = null;
        }
        if (text == null) {
            return defaultValue;
        }
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + text + "'");
        }
        if (value < min || value > max) {
            throw new IllegalStateException("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + value + "'");
        }
        return value;
    }

    /**
     * The number a value converts to: undefined and unparsable strings give NaN, null and false
     * give 0, true gives 1, an empty or blank string 0; lists, maps and functions convert their
     * string form.
     */
    public static double toDouble(Value<?> value) {
        if (value == SpecialValue.UNDEFINED) {
            return Double.NaN;
        }
        if (value == SpecialValue.NULL) {
            return 0.0;
        }
        if (value instanceof BooleanValue) {
            return ((BooleanValue) value).value ? 1.0 : 0.0;
        }
        if (value instanceof NumberValue) {
            return ((NumberValue) value).value;
        }
        if (value instanceof StringValue) {
            String text = ((StringValue) value).value.trim();
            if (text.isEmpty()) {
                return 0.0;
            }
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
        if (value instanceof ListValue || value instanceof MapWrapper || value instanceof CallableValue) {
            return toDouble(new StringValue(stringOf(value)));
        }
        return Double.NaN;
    }

    /**
     * The whole number a value converts to, for indexes and lengths: NaN gives 0, a fraction is cut
     * toward zero.
     */
    public static double toNumber(Value<?> value) {
        double d = toDouble(value);
        if (Double.isNaN(d)) {
            return 0.0;
        }
        if (Double.isInfinite(d) || d == 0.0) {
            return d;
        }
        return d > 0 ? Math.floor(d) : Math.ceil(d);
    }

    /**
     * The string form of a value: numbers without a needless fraction, lists joined with commas,
     * undefined and null by name.
     */
    public static String stringOf(Value<?> value) {
        if (value instanceof MapWrapper) {
            return "[object Object]";
        }
        return value.toString();
    }

    /**
     * False for undefined, null, false, 0, NaN and the empty string; true for everything else.
     */
    public static boolean toBoolean(Value<?> value) {
        if (value == SpecialValue.UNDEFINED || value == SpecialValue.NULL) {
            return false;
        }
        if (value instanceof BooleanValue) {
            return ((BooleanValue) value).value;
        }
        if (value instanceof NumberValue) {
            double d = ((NumberValue) value).value;
            return d != 0.0 && !Double.isNaN(d);
        }
        if (value instanceof StringValue) {
            return !((StringValue) value).value.isEmpty();
        }
        return true;
    }

    /**
     * Equality without conversion: the same kind and the same value; NaN equals nothing; lists,
     * maps and functions only themselves.
     */
    public static boolean strictEquals(Value<?> left, Value<?> right) {
        if (left == null || right == null || left.getClass() != right.getClass()) {
            return false;
        }
        if (left instanceof NumberValue) {
            double a = ((NumberValue) left).value;
            double b = ((NumberValue) right).value;
            return a == b;
        }
        if (left instanceof StringValue || left instanceof BooleanValue) {
            return left.equals(right);
        }
        return left == right;
    }

    /**
     * Equality with conversion: undefined equals null; a number and a string or boolean compare as
     * numbers; a list, map or function compares by its string form with a string or number.
     */
    public static boolean equalsValue(Value<?> left, Value<?> right) {
        // Undefined and null share a class, so two different special values go on to the checks below.
        if (left.getClass() == right.getClass() && (left == right || !(left instanceof SpecialValue))) {
            return strictEquals(left, right);
        }
        boolean leftNullish = left == SpecialValue.UNDEFINED || left == SpecialValue.NULL;
        boolean rightNullish = right == SpecialValue.UNDEFINED || right == SpecialValue.NULL;
        if (leftNullish || rightNullish) {
            return leftNullish && rightNullish;
        }
        if (left instanceof ListValue || left instanceof MapWrapper || left instanceof CallableValue) {
            if (right instanceof StringValue || right instanceof NumberValue) {
                return equalsValue(new StringValue(stringOf(left)), right);
            }
            return false;
        }
        if (right instanceof ListValue || right instanceof MapWrapper || right instanceof CallableValue) {
            return equalsValue(right, left);
        }
        return toDouble(left) == toDouble(right);
    }

    /**
     * The sum of two values as numbers.
     */
    public static double addNumbers(Value<?> left, Value<?> right) {
        return toDouble(left) + toDouble(right);
    }
}
