/*
 * Wraps a boxed Boolean as a script value; equality, hash and text all come from it, so two
 * instances holding true are equal.
 */
package app.selrario;

/**
 * A script boolean.
 */
public final class BooleanValue extends Value<Boolean> {
    public final Boolean value;

    public BooleanValue(Boolean value) {
        this.value = value;
    }

    @Override
    public final Boolean getValue() {
        return value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null value throws NullPointerException here, in hashCode and in toString.
        return obj instanceof BooleanValue && value.equals(((BooleanValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return value.toString();
    }
}
