package collections;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters of iterables.
 */
public final class IterableFilters {

    private IterableFilters() {
    }

    /** The elements that are instances of type, in iteration order. */
    public static <T> List<T> filterIsInstance(Iterable<?> elements, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Object element : elements) {
            if (type.isInstance(element)) {
                result.add(type.cast(element));
            }
        }
        return result;
    }
}
