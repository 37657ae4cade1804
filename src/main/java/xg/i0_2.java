package xg;

import java.util.Set;
import kotlin.collections.SetsKt;

/** Kotlin's set helpers, under the names the decompiled code calls them by. */
public final class i0_2 {
    private i0_2() {
    }

    /** A new set with the elements of set followed by those of elements. */
    public static <T> Set<T> G(Set<? extends T> set, Iterable<? extends T> elements) {
        return SetsKt.plus(set, elements);
    }
}
