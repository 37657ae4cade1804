package app.exceptions;

/**
 * Lets checked failures leave code that may only throw unchecked ones.
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    /**
     * Errors are thrown as they are; runtime exceptions are returned for the caller to throw, and
     * any other throwable comes back wrapped in a RuntimeException.
     */
    public static RuntimeException wrapOrThrow(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }
}
