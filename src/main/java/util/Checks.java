package util;

import dagger.internal.Preconditions;

/**
 * The null checks the hand-written components make on what they are given and what they hand out.
 */
public final class Checks {
    private Checks() {
    }

    /** Throws NullPointerException when the value is null; otherwise returns it. */
    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNull(value);
    }

    /** Throws when a component hands out null where it promised a value. */
    public static <T> T checkProvided(T value) {
        return Preconditions.checkNotNullFromComponent(value);
    }
}
