package app.utils;

/** Checks the component code makes on what it builds and is given. */
public final class BundleUtils {
    private BundleUtils() {
    }

    /** Throws when a builder was not given the value of type. */
    public static <T> void register(Class<T> type, T value) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

    /** A copy the receiver may change without touching the source set. */
    public static <T> java.util.Set<T> mutableCopy(java.util.Set<? extends T> items) {
        return new java.util.LinkedHashSet<>(items);
    }
}
