/*
 * Offers a read-only ListIterator view of the list held in a StringList, passing moves and indexes
 * through to the underlying iterator. Elements are cast to String as they are read, so a
 * non-String element makes next or previous throw ClassCastException. add, set and remove always
 * throw UnsupportedOperationException.
 */
package app.cast.controls;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {

    public final ListIterator delegate;

    public StringListIterator(StringList list, int index) {
        // The start index goes straight to the inner list's listIterator, which decides how an
        // out-of-range index fails.
        this.delegate = list.list.listIterator(index);
    }

    @Override
    public void add(Object e) {
        // The cast runs first, so a non-String argument throws ClassCastException instead of
        // UnsupportedOperationException.
        String str = (String) e;
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public boolean hasPrevious() {
        return delegate.hasPrevious();
    }

    @Override
    public Object next() {
        return (String) delegate.next();
    }

    @Override
    public int nextIndex() {
        return delegate.nextIndex();
    }

    @Override
    public Object previous() {
        return (String) delegate.previous();
    }

    @Override
    public int previousIndex() {
        return delegate.previousIndex();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object e) {
        // As in add, a non-String argument fails the cast before the unsupported-operation
        // exception.
        String str = (String) e;
        throw new UnsupportedOperationException();
    }

}
