/*
 * Wraps a CastMediaQueueItem as a present Optional. It is equal only to another PresentOptional
 * whose value is equal, and equal values give equal hash codes. A null value would make equals and
 * hashCode throw NullPointerException, because both call methods on the value.
 */
package app.cast.controls;

import app.cast.media.CastMediaQueueItem;

public final class PresentOptional extends Optional {

    public final Object value;

    public PresentOptional(CastMediaQueueItem value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object y) {
        if (y instanceof PresentOptional) {
            PresentOptional other = (PresentOptional) y;
            return value.equals(other.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 1502476572 + value.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Optional.of(");
        sb.append(value);
        sb.append(")");
        // This produces, for example, "Optional.of(" followed by the value's text and ")".
        return sb.toString();
    }

    @Override
    public Object get() {
        return value;
    }
}
