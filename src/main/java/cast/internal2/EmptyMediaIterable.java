/*
 * An Iterable that hands back the same shared EmptyIterator.INSTANCE on every iterator() call.
 */
package cast.internal2;

import util.EmptyIterator;

import java.util.Iterator;

public final class EmptyMediaIterable implements Iterable {
    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
