/*
 * Base for read-only list iterators: add, set and remove all throw UnsupportedOperationException,
 * remove by way of b, leaving traversal to subclasses.
 */
package n9;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class l3_2 implements ListIterator, Iterator {
    @Override
    @Deprecated
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final void b() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void remove() {
        b();
        throw null;
    }
}
