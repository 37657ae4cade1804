/*
 * Provides a read-only, two-way ListIterator over a fixed number of elements. The cursor sits
 * between elements and runs from 0 to size. Element reads go through the list field of the
 * BackedListIterator subclass, so any other subclass fails with ClassCastException in next or
 * previous. add and set always throw UnsupportedOperationException.
 */
package app.cast.controls;

import app.cast5.MediaHelper;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class IndexedListIterator extends BaseIterator implements ListIterator {

    public int cursor;
    /**
     * Fixed at construction. Later growth or shrinkage of the backing list is not seen by hasNext.
     */
    public final int size;

    public IndexedListIterator(int size, int position) {
        // The start position is checked by MediaHelper.checkIndex before any field is set.
        MediaHelper.checkIndex(position, size);
        this.size = size;
        this.cursor = position;
    }

    @Deprecated
    public final void unsupportedAdd(Object e) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final void unsupportedSet(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // The backing list lives in the BackedListIterator subclass
        return ((BackedListIterator) this).list.get(cursor++);
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // The cursor is decremented first, so previous and next called in turn return the same
        // element.
        return ((BackedListIterator) this).list.get(--cursor);
    }

    @Override
    public final void add(Object e) {
        unsupportedAdd(e);
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final int previousIndex() {
        // This is -1 at the start of the list.
        return this.cursor - 1;
    }

    @Override
    public final void set(Object e) {
        unsupportedSet(e);
    }
}
