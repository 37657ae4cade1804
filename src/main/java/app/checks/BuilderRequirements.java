package app.checks;

/** The check a component builder makes on each value it must be given. */
public final class BuilderRequirements {
    private BuilderRequirements() {
    }

    /** Throws when the builder was not given the value of type. */
    public static <T> void check(Class<T> type, T value) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
