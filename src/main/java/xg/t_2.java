package xg;

import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

/** Kotlin's collection helpers, under the names the decompiled code calls them by. */
public final class t_2 {
    private t_2() {
    }

    /** The elements as a read-only set, in iteration order. */
    public static <T> Set<T> S0(Iterable<? extends T> elements) {
        return CollectionsKt.toSet(elements);
    }

    /** The first element, or null for an empty list. */
    public static <T> T r0(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** The last element, or null for an empty list. */
    public static <T> T y0(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }
}
