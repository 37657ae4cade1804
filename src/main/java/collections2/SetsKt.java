/*
 * Builds a new LinkedHashSet holding set's elements first and then the added ones, keeping their
 * order. Both overloads size the new set up front through TableCache.mapCapacity. The input set is
 * only read.
 */
package collections2;

import app.buffer.table.TableCache;
import app.glide.TvLibraryUtils;
import runtime.Intrinsics;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetsKt extends TvLibraryUtils {
    public static final LinkedHashSet plus(Set set, Iterable iterable) {
        Intrinsics.checkNotNullParameter(set, "<this>");
        Intrinsics.checkNotNullParameter(iterable, "elements");
        // Worked case: a 5-element set plus a 3-element List gives a size hint of 8. A
        // non-Collection iterable falls back to 5 * 2 = 10.
        Integer valueOf = iterable instanceof Collection ? Integer.valueOf(((Collection) iterable).size()) : null;
        int i;
        if (valueOf != null) {
            i = set.size() + valueOf.intValue();
        } else {
            i = set.size() * 2;
        }
        LinkedHashSet linkedHashSet = new LinkedHashSet<>(TableCache.mapCapacity(i));
        // The original elements go in first, so an added element that is already present keeps its
        // earlier position.
        linkedHashSet.addAll(set);
        CollectionUtils.addAllTo(iterable, linkedHashSet);
        return linkedHashSet;
    }

    public static final LinkedHashSet plus(Set set, Object obj) {
        Intrinsics.checkNotNullParameter(set, "<this>");
        // Sizes for exactly one extra element. If obj is already present, size and order stay as
        // in set.
        LinkedHashSet linkedHashSet = new LinkedHashSet<>(TableCache.mapCapacity(set.size() + 1));
        linkedHashSet.addAll(set);
        linkedHashSet.add(obj);
        return linkedHashSet;
    }
}
