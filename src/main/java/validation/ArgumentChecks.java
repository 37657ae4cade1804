package validation;

/** Checks on the arguments the components pass when they size their collections. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    /** Returns value, or throws when it is negative; name says which argument it was. */
    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
