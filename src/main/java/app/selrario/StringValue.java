/*
 * Wraps a Java String as a script string; equality and hash follow the text, and toString gives
 * the text itself with no quotes. A null string throws NullPointerException in equals and
 * hashCode.
 */
package app.selrario;

/**
 * A script string.
 */
public final class StringValue extends Value<String> {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof StringValue && value.equals(((StringValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return value;
    }
}
