package app.util;

/** Checks the component code makes on what it builds and is given. */
public final class BundleUtils {
    private BundleUtils() {
    }

    /** Throws when a provided value is null. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    /** Throws when a provided value is null. */
    public static <T> T setAnalytics(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    /** Throws when a builder was not given the value of type. */
    public static <T> void get(Class<T> type, T value) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
