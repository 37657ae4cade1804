/*
 * Static argument checks that throw on bad input, plus null-tolerant equality.
 */
package app.util;

import app.functional.ThrowingBiAction;

public final class Preconditions {

    public static boolean equalsNullable(Object o1, Object o2) {
        // True for two nulls or one object; a null first against a non-null second is false.
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    public static void checkPositive(int arg, String name) {
        if (arg <= 0) {
            // Zero fails too: checkPositive(0, "count") throws count > 0 required but it was 0.
            throw new IllegalArgumentException(name + " > 0 required but it was " + arg);
        }
    }

    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    public static final IdentityFunction IDENTITY = new IdentityFunction();

    public static final class IdentityFunction implements ThrowingBiAction<Object, Object> {
    }
}
