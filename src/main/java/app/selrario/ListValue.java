/*
 * Holds a script list as an ArrayList of values, where a null slot is a hole. hasIndex decides
 * which slots count, and the iterator uses it to yield only present indexes, as NumberValues.
 * Equality and hash follow the element list, holes included.
 */
package app.selrario;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A script list. A null element is a hole: it is skipped when the list is searched or iterated.
 */
public final class ListValue extends Value<List<Value<?>>> {
    public final ArrayList elements;

    /**
     * The list is copied, so later changes to the caller's list don't show here; nulls in it
     * become holes.
     */
    public ListValue(List<? extends Value<?>> elements) {
        this.elements = new ArrayList<>(elements);
    }

    @Override
    public final List<Value<?>> getValue() {
        return elements;
    }

    /**
     * False for negative, out-of-range or hole indexes; for [a, null, b], hasIndex(1) is false and
     * hasIndex(2) is true.
     */
    public final boolean hasIndex(int index) {
        return index >= 0 && index < elements.size() && elements.get(index) != null;
    }

    /**
     * Iteration yields the indexes of the elements that are present, as numbers.
     */
    @Override
    public final Iterator<Value<?>> iterator2() {
        return new Iterator<Value<?>>() {
            private int next = advance(0);

            // Returns the first present index at or after from, or elements.size() when none is
            // left; for [null, a, null, b] the iterator yields 1 then 3.
            private int advance(int from) {
                while (from < elements.size() && !hasIndex(from)) {
                    from++;
                }
                return from;
            }

            @Override
            public boolean hasNext() {
                return next < elements.size();
            }

            @Override
            public Value<?> next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // The index is taken before advancing, so next already points at the following
                // present slot.
                NumberValue index = new NumberValue((double) next);
                next = advance(next + 1);
                return index;
            }
        };
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ListValue && elements.equals(((ListValue) obj).elements);
    }

    @Override
    public final int hashCode() {
        return elements.hashCode();
    }

    /**
     * The elements joined with commas; holes, null and undefined print as nothing.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Each slot gets a separator, even a hole, so [a, null, b] prints as "a,,b".
        for (int i = 0; i < elements.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            Object element = elements.get(i);
            if (element != null && element != SpecialValue.UNDEFINED && element != SpecialValue.NULL) {
                sb.append(element);
            }
        }
        return sb.toString();
    }
}
