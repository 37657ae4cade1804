package app.bundle;

/** Checks the component code makes on what it builds and is given. */
public final class BundleUtils {
    private BundleUtils() {
    }

    /** Throws when a builder was not given the value of type. */
    public static <T> void bind(Class<T> type, T value) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
