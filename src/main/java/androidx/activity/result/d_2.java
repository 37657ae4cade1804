package androidx.activity.result;

/**
 * Shared start of message builders: a StringBuilder that already holds a prefix, a value and the
 * text that follows it.
 */
public final class d_2 {

    private d_2() {
    }

    public static StringBuilder c(String prefix, String value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
