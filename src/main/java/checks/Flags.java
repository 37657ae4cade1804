package checks;

/** The null check the client providers make on what they build (see BundleUtils). */
public final class Flags {
    private Flags() {
    }

    /** Throws when a provided value is null; returns it otherwise. */
    public static <T> T checkNotNull(T value) {
        return BundleUtils.checkNotNull(value);
    }
}
