package android.support.v4.media;

/**
 * Shared start of the toString builders: a StringBuilder that already holds the prefix.
 */
public final class b_2 {

    private b_2() {
    }

    public static StringBuilder e(String prefix) {
        return new StringBuilder(prefix);
    }
}
