package androidx.activity;

/**
 * The short-named string helper: builds prefix followed by the number, in a builder sized
 * capacity up front (l_2.b(16, "5.06-", 29) gives "5.06-29").
 */
public final class l_2 {
    private l_2() {
    }

    public static String b(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }
}
