package u8;

import android.os.Looper;
import android.text.TextUtils;

/**
 * Argument and state checks: each throws when its condition fails and otherwise returns the
 * checked value where there is one.
 */
public final class n_2 {

    private n_2() {
    }

    /** Checks an argument condition, failing with message. */
    public static void a(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Checks an argument condition. */
    public static void b(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /** Checks that the caller runs on the main thread, failing with message. */
    public static void d(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /** Checks that a string is neither null nor empty. */
    public static String e(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /** Checks that a string is neither null nor empty, failing with message. */
    public static String f(String message, String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /** Checks that a reference is not null. */
    public static <T> T h(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
