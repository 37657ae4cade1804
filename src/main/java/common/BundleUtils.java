package common;

/** Checks the component code makes on what it builds and is given, and the errors streams must not swallow. */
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
    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    /** Rethrows the errors no stream may swallow (virtual machine errors, thread death, linkage errors). */
    public static void checkFatal(Throwable error) {
        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(error);
    }

    public static void throwIfFatal(Throwable error) {
        checkFatal(error);
    }
}
