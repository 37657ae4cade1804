package apiclient;

import android.os.Bundle;

import java.util.Objects;

/**
 * Equality checks for values that may be null, including bundles, which don't compare their
 * contents themselves.
 */
public final class Equality {

    private Equality() {
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Equal when both are null, or both hold the same keys with equal values (nested bundles compared the same way). */
    public static boolean bundlesEqual(Bundle a, Bundle b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.size() != b.size() || !a.keySet().equals(b.keySet())) {
            return false;
        }
        for (String key : a.keySet()) {
            Object first = a.get(key);
            Object second = b.get(key);
            if (first instanceof Bundle && second instanceof Bundle) {
                if (!bundlesEqual((Bundle) first, (Bundle) second)) {
                    return false;
                }
            } else if (!Objects.equals(first, second)) {
                return false;
            }
        }
        return true;
    }
}
