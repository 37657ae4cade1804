/*
 * Wraps a boxed Double as a script number; equality and hash follow Double.equals, so NaN equals
 * NaN and 0.0 differs from -0.0.
 */
package app.selrario;

import java.math.BigDecimal;

/**
 * A script number; all numbers are doubles.
 */
public final class NumberValue extends Value<Double> {
    public final Double value;

    public NumberValue(Double value) {
        this.value = value;
    }

    @Override
    public final Double getValue() {
        return value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof NumberValue && value.equals(((NumberValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    /**
     * Whole numbers print without a fraction, as in "3" rather than "3.0".
     */
    @Override
    public final String toString() {
        double d = value;
        // Whole finite values below 1e21 print in BigDecimal's plain form: 3.0 gives "3", 1e20
        // gives all its digits, -0.0 gives "0".
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e21) {
            return new BigDecimal(d).toPlainString();
        }
        if (Double.isNaN(d)) {
            return "NaN";
        }
        if (Double.isInfinite(d)) {
            return d > 0 ? "Infinity" : "-Infinity";
        }
        // Other values, such as 0.5 or 1e21, use Double's own form, e.g. "0.5" or "1.0E21".
        return value.toString();
    }
}
