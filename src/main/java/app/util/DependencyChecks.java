package app.util;

import checks.BundleUtils;

/** The null check the components make on each dependency they are given. */
public final class DependencyChecks {
    private DependencyChecks() {
    }

    /** Throws when a provided dependency is null; returns it otherwise. */
    public static <T> T requireProvided(T value) {
        return BundleUtils.requireProvided(value);
    }
}
