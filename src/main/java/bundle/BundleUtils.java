package bundle;

/** Checks the component code makes on what it builds and is given, and the argument bundles it hands to fragments. */
public final class BundleUtils {
    private BundleUtils() {
    }

    /** A bundle holding the pairs, e.g. ("navigation" to event) for fragment arguments. */
    @SafeVarargs
    public static android.os.Bundle bundleOf(kotlin.Pair<String, ?>... pairs) {
        return androidx.core.os.BundleKt.bundleOf(pairs);
    }

    /** Throws when a provided value is null. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
