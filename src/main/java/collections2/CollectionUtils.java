package collections2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The Kotlin collection helpers the Java code calls.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The first element, or null when there is none. */
    public static <T> T firstOrNull(Iterable<? extends T> iterable) {
        Iterator<? extends T> iterator = iterable.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    /** The last element, or null for an empty list. */
    public static <T> T lastOrNull(List<? extends T> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** A new mutable list of the elements, in iteration order. */
    public static <T> List<T> toMutableList(Iterable<? extends T> iterable) {
        List<T> list = new ArrayList<>();
        for (T element : iterable) {
            list.add(element);
        }
        return list;
    }

    /** A copy of the elements as a list, so the source may change while the copy is read. */
    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return toMutableList(iterable);
    }

    /** Adds every element to the destination and returns it. */
    public static <T, C extends Collection<? super T>> C addAllTo(Iterable<? extends T> iterable, C destination) {
        for (T element : iterable) {
            destination.add(element);
        }
        return destination;
    }
}
