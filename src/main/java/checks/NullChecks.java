/*
 * Each check returns normally on a non-null value and throws at once otherwise, so callers run it
 * before they first use the value.
 */
package checks;

/**
 * Null checks of parameters, expressions and provided values; each throws NullPointerException
 * naming what was null.
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static void checkParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    /**
     * Delegates to checkParameter, so both checks give the same message.
     */
    public static void checkParameterNotNull(Object value, String paramName) {
        checkParameter(value, paramName);
    }

    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * Unlike the other checks, its message names nothing and states only the rule for provided
     * values.
     */
    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
