package checks;

/**
 * Checks, when a library is initialised, that its builder was given every required input.
 */
public final class Requirements {

    private Requirements() {
    }

    /** Throws IllegalStateException naming the missing type when value is null. */
    public static void check(Class<?> requiredType, Object value) {
        if (value == null) {
            throw new IllegalStateException(requiredType.getCanonicalName() + " must be set");
        }
    }
}
