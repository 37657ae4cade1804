package xg;

import java.util.Collection;

/** Kotlin's collection sizing helper, under the name the decompiled code calls it by. */
public final class n_2 {
    private n_2() {
    }

    /** The size of a collection, or defaultSize for any other iterable (used to presize lists). */
    public static int Z(Iterable<?> elements, int defaultSize) {
        return elements instanceof Collection ? ((Collection<?>) elements).size() : defaultSize;
    }
}
